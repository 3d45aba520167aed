/*
 * Wraps a statement handler so that modifying statements also record versions. Each node, keyed by
 * its URI, gets a list of versions, oldest first, and the last entry is the node's latest version.
 * handle passes other statements straight to the network. For a modifying one it numbers the next
 * version, runs the statement, and records the version only if the network answers non-null.
 * Handling the undo statement of the latest version removes that version instead. The listing,
 * lookup, put and removal methods all work on the same per-URI lists, which are created empty on
 * first access.
 */
package nxwb.versions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Valued;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementRewriter;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import nxwb.network.VersionPointers;

/**
 * Runs the statements on a network and keeps the versions of each changed node, oldest first.
 */
class NetworkVersionStore implements VersionStore {

    private final NetworkStatementHandler network;
    /**
     * Maps a URI string to a List of versions. versionsOf creates entries lazily, so a query such
     * as contains also leaves an empty list behind.
     */
    private final Map versions = new HashMap();

    NetworkVersionStore(NetworkStatementHandler network) {
        this.network = network;
    }

    /**
     * A modifying statement makes a new version of its target node if the network accepts it (the network refuses
     * an invalid statement), else it answers null. Handling the undo statement of the latest version reverts that version.
     */
    @Override
    public Object handle(AbstractNetworkStatement statement) {
        if (!(statement instanceof IsModifiying)) {
            return network.handle(statement);
        }
        // A statement that needs rewriting is rewritten against the network first, and the target
        // of the result decides which chain it belongs to.
        ModifyingStatement modifying = (ModifyingStatement) (StatementRewriter.needsRewrite(statement)
                ? StatementRewriter.rewriteModifying(statement, network) : statement);
        Addressable node = modifying.getTarget();
        // With no target there is no node to version, so the statement only runs on the network
        // and its answer is returned.
        if (node == null) {
            return network.handle(modifying);
        }
        ChainedVersionData latest = getVersion(node);
        // The undo check compares by identity with the statement as passed in, not with its
        // rewritten form.
        boolean revert = latest != null && statement == latest.getUndoStatement();
        int number = latest == null ? 1 : latest.getVersionNumber() + 1;
        // Numbers start at 1 and follow the latest version: with version 3 kept, the next is 4,
        // with the id node URI + "#4". A revert reuses the latest version object as the answer.
        ChainedVersionData version = revert ? latest : new ChainedVersionData(node, number, node.getUri() + "#" + number, modifying);
        // A version is recorded only after the network accepts the statement, so a refused
        // statement leaves the chain unchanged.
        if (network.handle(modifying) == null) {
            return null;
        }
        if (revert) {
            versionsOf(node).remove(latest);
        } else {
            versionsOf(node).add(version);
        }
        return version;
    }

    @Override
    public List listVersions(Addressable node, Reference from, Reference to) {
        List chain = versionsOf(node);
        // indexOf depends on the stored versions being equal to what VersionPointers.parse
        // returns, and -1 means the pointer is not in the chain.
        int first = chain.indexOf(VersionPointers.parse(from));
        int last = chain.indexOf(VersionPointers.parse(to));
        // A missing end runs to the latest version and a missing start begins at the first.
        // Example: for the chain [v1,v2,v3], from v2 to an unknown end gives [v2,v3].
        List result = new ArrayList(chain.subList(Math.max(first, 0), last < 0 ? chain.size() : last + 1));
        if (first < 0) {
            // an unknown start, such as the initial version, lies before all kept versions
            result.add(0, new InitialVersionData(GrammarFactory.referenceOf(node)));
        }
        return result;
    }

    @Override
    public List listVersionData(Addressable node, ChainedVersionData from, ChainedVersionData to) {
        return listVersions(node, GrammarFactory.referenceOf(from), GrammarFactory.referenceOf(to));
    }

    @Override
    public ChainedVersionData getVersion(Addressable node) {
        List chain = versionsOf(node);
        // The last entry is the latest because handle and putVersion both append.
        return chain.isEmpty() ? null : (ChainedVersionData) chain.get(chain.size() - 1);
    }

    /** An undefined version stands for no version and is not kept. */
    @Override
    public void putVersion(Addressable node, ChainedVersion version) {
        if (!(version instanceof UndefinedVersionData)) {
            // The version is appended at the end, so it becomes what getVersion answers for the
            // node.
            versionsOf(node).add(version);
        }
    }

    @Override
    public boolean contains(Addressable node) {
        return !versionsOf(node).isEmpty();
    }

    @Override
    public boolean isVersioned(Valued version) {
        // A version counts only if it is in the chain of its own node, found through getNode.
        return version instanceof ChainedVersionData && versionsOf(((ChainedVersionData) version).getNode()).contains(version);
    }

    @Override
    public boolean remove(Valued version) {
        return version instanceof ChainedVersionData && versionsOf(((ChainedVersionData) version).getNode()).remove(version);
    }

    @Override
    public Object apply(Object content) {
        return handle((AbstractNetworkStatement) content);
    }

    private List versionsOf(Addressable node) {
        // Chains are keyed by getUri, so two Addressable objects with the same URI share one
        // chain.
        List chain = (List) versions.get(node.getUri());
        if (chain == null) {
            chain = new ArrayList();
            versions.put(node.getUri(), chain);
        }
        return chain;
    }
}

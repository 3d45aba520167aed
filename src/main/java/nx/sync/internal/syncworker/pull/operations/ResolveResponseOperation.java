/*
 * Handles a resolve answer given as a tree of versioned nodes. If the commit sender already has a
 * version for the root node, the node is reported UNCHANGED. Otherwise the tree's versions are
 * collected and flattened, the tree is built into the store, and the statements are checked. The
 * commit sender is then updated by registerTree, which walks the tree recursively. The node is
 * reported CHANGED, the collected versions are recorded, and completion is recorded.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import nxwb.evaluation.Undefined;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.tree.TreeUtils;
import nxwb.versioned.VersionTreeBuilder;
import nxwb.versions.VersionStore;

/**
 * Loads node from server network and registers all versions.
 */
public final class ResolveResponseOperation extends ChainedOperation {

    /**
     * Root of the server's answer; the value of every node in it is cast to VersionedNode.
     */
    private final TreeNode tree;

    @Override
    public final void execute(OperationContext context) {
        VersionStore store = context.getSyncWorker().getContext().getStore();
        // Both the early return and the final report use the root's node, not the parent's
        // reference.
        Addressable value = ((VersionedNode) tree.getValue()).getNode();

        // Check assumptions.
        if (context.getSyncWorker().getCommitSender().hasVersion(value)) {
            // Runs only when assertions are enabled; it expects a node with a cached version to be
            // defined in the store already.
            assert (Boolean) GrammarFactory.createMatchGrammar()
                        .matching(value)
                        .isDefined()
                        .evaluate(store);
            // Notify that the reference is not changed
            OperationUtil.firstResultHandler(this).onSynchronized(value, SynchronizationResult.UNCHANGED);
            OperationUtil.resultHandlerFor(this).onSynchronized(value, SynchronizationResult.UNCHANGED);
            OperationUtil.recordCompletion(this, context);
            return;
        }
        // These two checks run only when assertions are enabled: the root must not be in the store
        // yet, and its version must not be an UndefinedVersionData.
        assert (!context.getSyncWorker().getContext().getStore().contains(value)) : (
                "Resolve response is triggered for node already defined in network.\n"  +
                        "  Node: [" + value + "]"
        );
        assert (!(((VersionedNode) tree.getValue()).getVersion() instanceof UndefinedVersionData));

        // 1. Collect versions from tree
        List versions = TreeUtils.collectVersions(tree, store);
        // The nested list keeps the tree's grouping for recordModifications, while the flat list
        // is what checkStatements receives.
        List modificationVersions = TreeUtils.flatten(versions);

        // 2. Build the tree
        VersionTreeBuilder.forEachNode(tree, store);

        // 3. Check statements
        VersionTreeBuilder.checkStatements(store, modificationVersions);

        // 4. Register versions and root version
        registerTree(context, tree);

        // Notify that the node has changed
        OperationUtil.firstResultHandler(this).onSynchronized(value, SynchronizationResult.CHANGED);
        OperationUtil.resultHandlerFor(this).onSynchronized(value, SynchronizationResult.CHANGED);

        // Record operation
        OperationUtil.recordModifications(versions, context);
        // Modifications are recorded before completion and after the handlers have been notified.
        OperationUtil.recordCompletion(this, context);

        // Runs only when assertions are enabled, after forEachNode and registration, to confirm
        // that the root is now in the store.
        assert (
                context.getSyncWorker().getContext().getStore().contains(value)
        ) : (
                "Node is not resolved in network after resolve response processed.\n" +
                        "  Node: [" + value + "]"
        );
    }

    /**
     * Registers each tree node with the commit sender once per URI, using recordedVersions as the
     * set of URIs already seen. ignoreCache is false only for the root, so the root's defined
     * version always overwrites the cache. Descendants are registered only when the cache has no
     * version for them yet.
     */
    private final void registerNodes(OperationContext context,
                                     TreeNode root,
                                     Map recordedVersions,
                                     boolean ignoreCache) {
        // Register root version if it is defined and is not registered so far
        Addressable key = ((VersionedNode) root.getValue()).getNode();
        ChainedVersionData value = ((VersionedNode) root.getValue()).getVersion();
        // A URI met again, for example a node that appears under two parents, is not registered a
        // second time; with assertions enabled its version must equal the first one seen.
        if (recordedVersions.containsKey(key.getUri())) {
            assert (
                    recordedVersions.get(key.getUri()).equals(value)
            );
        } else {
            assert (!recordedVersions.containsKey(key.getUri()));
            if (!Undefined.isUndefined(GrammarFactory.evaluateValue(value))) {
                // Example: for root A with child B, A is set even if A is cached (ignoreCache is
                // false), but B is set only if the commit sender has no version for B.
                if (!ignoreCache || !context.getSyncWorker().getCommitSender().hasVersion(key)) {
                    context.getSyncWorker()
                            .getCommitSender()
                            .setVersion(key, value);
                }
            } else {
                // An undefined version marks the node unresolved only if the store does not define
                // it, so locally defined nodes are left untouched.
                boolean contains = (Boolean) GrammarFactory.createMatchGrammar()
                        .matching(key)
                        .isDefined()
                        .evaluate(context.getSyncWorker().getContext().getStore());
                if (!contains) {
                    context.getSyncWorker()
                            .getCommitSender()
                            .markUnresolved(key);
                }
            }
            // Undefined versions are recorded too, so a later occurrence of the same URI is
            // skipped either way.
            recordedVersions.put(key.getUri(), value);
        }

        assert (
                !(((VersionedNode) root.getValue()).getVersion() instanceof UndefinedVersionData)
                || (!context.getSyncWorker().getContext().getStore().contains(key))
        );

        // Register children
        for (Object child1 : root.getChildren()) {
            TreeNode child = (TreeNode) child1;
            // Children are walked even when this node's URI was already recorded, so a repeated
            // subtree is traversed again but registers nothing new.
            registerNodes(context, child, recordedVersions, true);
        }
    }

    private final void registerTree(OperationContext context, TreeNode tree) {
        Map recordedVersions = new HashMap();
        // Starts with an empty map and ignoreCache set to false, so that only the root overrides
        // the commit sender's cache.
        registerNodes(context, tree, recordedVersions,false);
    }

    public ResolveResponseOperation(PullOperation parent, TreeNode tree) {
        super(parent);
        this.tree = tree;
    }
}

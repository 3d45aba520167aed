/*
 * Pairs a reference with the listener that receives its synchronization outcome. It chooses
 * between resolving the node and requesting a new version by checking the local store in three
 * ways: a match by reference, a match by URI, and whether the store contains the reference.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.WhenSynchronized;
import nxwb.pullsync.OperationContext;
import nxwb.versions.VersionStore;

public class SynchronizeNodeRequest {

    private final Reference reference;
    private final WhenSynchronized listener;

    public Reference getReference() {
        return reference;
    }

    public WhenSynchronized getListener() {
        return listener;
    }

    /**
     * Maps the chosen option to a strategy bound to this request.
     */
    public final OperationStrategy createStrategy(OperationContext context) {
        PullOperationOption option = chooseOption(context);
        switch (option) {
            case RESOLVE_NODE:
                return new ResolveNodeStrategy(this);
            case REQUEST_NEW_VERSION:
                return new RequestNewVersionStrategy(this);
            default:
                // Reached only if the enum gains an option that the switch does not handle.
                throw new IllegalStateException("Unsupported operation option: [" + option + "]");
        }
    }

    /**
     * RESOLVE_NODE is chosen only when the store does not contain the reference and either the URI
     * matches or the reference does not; every other case yields REQUEST_NEW_VERSION.
     */
    private final PullOperationOption chooseOption(OperationContext context) {
        assert reference != null : "Cannot synchronize reference <null>";
        VersionStore store = context.getSyncWorker().getContext().getStore();
        boolean contains = (Boolean) GrammarFactory.createMatchGrammar().matching(reference).isDefined().evaluate(store);
        // Matching by URI rather than by the Reference itself; the branches below treat a URI
        // match on its own as a node that may still need resolving.
        boolean containsWithVersion = (Boolean) GrammarFactory.createMatchGrammar().matching(reference.getUri()).isDefined().evaluate(store);
        boolean resolvedAndExists = context.getSyncWorker().getContext().getStore().contains(reference);

        // Example: a reference match without a URI match leads to REQUEST_NEW_VERSION through this
        // branch or the next one, whether or not the store contains the reference.
        if (contains && !containsWithVersion && resolvedAndExists) {
            assert (resolvedAndExists) : (
                    "Node defined in local network but not resolved.\n" +
                            "  Node: [" + reference + "]"
            );
            return PullOperationOption.REQUEST_NEW_VERSION;
        } else if (contains && !containsWithVersion ) {
            return PullOperationOption.REQUEST_NEW_VERSION;
        } else if (!contains && resolvedAndExists) {
            return PullOperationOption.REQUEST_NEW_VERSION;
        } else if (containsWithVersion) {
            // A URI match leads to resolving only while the store does not yet contain the
            // reference; once it does, a new version is requested instead.
            if (!resolvedAndExists) {
                return PullOperationOption.RESOLVE_NODE;
            } else {
                return PullOperationOption.REQUEST_NEW_VERSION;
            }
        } else {
            // Here neither match applies, and with assertions enabled the store must not contain
            // the reference either.
            assert (!resolvedAndExists);
            // Not defined in local network, so the node has to be resolved.
            return PullOperationOption.RESOLVE_NODE;
        }
    }

    public SynchronizeNodeRequest(Reference reference, WhenSynchronized listener) {
        this.reference = reference;
        this.listener = listener;
    }
}

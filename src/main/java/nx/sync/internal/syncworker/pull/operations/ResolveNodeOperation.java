/*
 * Pull operation that asks the server connection to resolve a node that the local store does not
 * yet hold.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.GrammarFactory;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;

public final class ResolveNodeOperation extends PullOperation {

    @Override
    public final void execute(OperationContext context) {
        // With assertions enabled, this refuses to resolve a reference that the commit sender
        // already reports as pending.
        assert (
                !context.getSyncWorker().getCommitSender().isPending(getReference())
        ) : (
                "Node to be resolved is already marked as resolving in synchronization cache.\n" +
                        "  Node: [" + getReference() + "]"
        );

        // Request to resolve node
        context.getSyncWorker()
                .getContext()
                .getConnection()
                .resolve(GrammarFactory.referenceOf(getReference()), context.getConnections().createHandler(this));

        // Record operation
        OperationUtil.recordOperation(this, context);
    }

    /**
     * The strategy supplies the first step, and so the reference that is resolved.
     */
    public ResolveNodeOperation(ResolveNodeStrategy operationStrategy) {
        super(operationStrategy);
    }
}

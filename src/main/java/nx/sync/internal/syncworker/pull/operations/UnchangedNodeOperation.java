/*
 * Operation that reports the parent's reference as synchronized with no change.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;

public class UnchangedNodeOperation extends ChainedOperation {

    @Override
    public void execute(OperationContext context) {
        Reference reference = getParent().getReference();

        // Both handlers are given the UNCHANGED result. Only completion is recorded afterwards,
        // and cancellation is not.
        OperationUtil.firstResultHandler(this).onSynchronized(reference, SynchronizationResult.UNCHANGED);
        OperationUtil.resultHandlerFor(this).onSynchronized(reference, SynchronizationResult.UNCHANGED);
        OperationUtil.recordCompletion(this, context);
    }

    public UnchangedNodeOperation(PullOperation parent) {
        super(parent);
    }
}

/*
 * Operation that reports the parent's reference as undefined.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;

public class NotifyReferenceOperation extends ChainedOperation {

    @Override
    public final void execute(OperationContext context) {
        Reference reference = getParent().getReference();

        // Both handlers receive the same reference. Only completion is recorded, so the operation
        // does not count as cancelled.
        OperationUtil.firstResultHandler(this).onUndefined(reference);
        OperationUtil.resultHandlerFor(this).onUndefined(reference);
        OperationUtil.recordCompletion(this, context);
    }

    public NotifyReferenceOperation(PullOperation parent) {
        super(parent);
    }
}

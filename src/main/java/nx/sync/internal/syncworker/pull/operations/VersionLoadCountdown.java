/*
 * Countdown for one batch of node requests started by ApplyNewVersionsOperation; its callbacks
 * decide how that operation continues.
 */
package nx.sync.internal.syncworker.pull.operations;

import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.util.Countdown;

class VersionLoadCountdown extends Countdown {

    final OperationContext context;

    final ApplyNewVersionsOperation operation;

    /**
     * count is the number of node requests submitted in the batch, each answered through a
     * CountdownListener that shares this countdown.
     */
    VersionLoadCountdown(ApplyNewVersionsOperation operation, int count, OperationContext context) {
        super(count);
        this.operation = operation;
        this.context = context;
    }

    /**
     * Reports the error, then records cancellation before completion, ending the operation without
     * requesting the parent node again.
     */
    @Override
    public void onError(Throwable t) {
        OperationUtil.firstResultHandler(operation).onError(t);
        OperationUtil.resultHandlerFor(operation).onError(t);
        OperationUtil.recordCancellation(operation, context);
        OperationUtil.recordCompletion(operation, context);
    }

    /**
     * Does not record completion itself; the ChildNodeListener attached by requestReferencedNode
     * records it once the parent's synchronization answers.
     */
    @Override
    public void onComplete() {
        operation.requestReferencedNode(context);
    }
}

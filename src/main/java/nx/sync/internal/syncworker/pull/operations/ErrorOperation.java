/*
 * Operation that reports a stored Throwable as the pull result.
 */
package nx.sync.internal.syncworker.pull.operations;

import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;

public class ErrorOperation extends ChainedOperation {

    private final Throwable error;

    /**
     * Reports the same Throwable instance to both handlers, then records cancellation before
     * completion.
     */
    @Override
    public void execute(OperationContext context) {
        OperationUtil.firstResultHandler(this).onError(error);
        OperationUtil.resultHandlerFor(this).onError(error);
        OperationUtil.recordCancellation(this, context);
        OperationUtil.recordCompletion(this, context);
    }

    public ErrorOperation(PullOperation parent, Throwable error) {
        super(parent);
        this.error = error;
    }
}

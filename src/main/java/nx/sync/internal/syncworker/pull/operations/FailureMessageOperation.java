/*
 * Operation that reports an unauthorized answer, with its marker and message, for the parent's
 * node.
 */
package nx.sync.internal.syncworker.pull.operations;

import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.sync.SyncMarker;

public class FailureMessageOperation extends ChainedOperation {

    private final SyncMarker marker;

    private final String message;

    /**
     * Unlike NotifyReferenceOperation and UnchangedNodeOperation, this path also records
     * cancellation, and it does so before completion.
     */
    @Override
    public final void execute(OperationContext context) {
        OperationUtil.firstResultHandler(this).onUnauthorized(marker, message);
        OperationUtil.resultHandlerFor(this).onUnauthorized(marker, message);
        OperationUtil.recordCancellation(this, context);
        OperationUtil.recordCompletion(this, context);
    }

    public FailureMessageOperation(PullOperation parent, SyncMarker marker, String message) {
        super(parent);
        this.marker = marker;
        this.message = message;
    }
}

package nx.sync.internal.syncworker.pull.operations;

import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.sync.SyncMarker;

public class FailureMessageOperation extends ChainedOperation {

    private final SyncMarker reference;

    private final String message;

    @Override
    public final void execute(OperationContext context) {
        OperationUtil.firstResultHandler(this).onUnauthorized(reference, message);
        OperationUtil.resultHandlerFor(this).onUnauthorized(reference, message);
        OperationUtil.recordCancellation(this, context);
        OperationUtil.recordCompletion(this, context);
    }

    public FailureMessageOperation(PullOperation parent, SyncMarker reference, String message) {
        super(parent);
        this.reference = reference;
        this.message = message;
    }
}

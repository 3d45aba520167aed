/*
 * Pull operation that asks the server connection for a new version of the reference.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;

public class RequestNewVersionOperation extends PullOperation {

    @Override
    public void execute(OperationContext context) {
        // The callback is created for this operation, so the server's answer is routed back to it.
        // The operation is recorded only after the fetch call has returned.
        Reference reference = getReference();

        // Request new version
        context.getSyncWorker()
                .getContext()
                .getConnection()
                .fetch(reference, context.getCallbacks().createCallback(this));

        // Record operation
        OperationUtil.recordOperation(this, context);
    }

    public RequestNewVersionOperation(RequestNewVersionStrategy strategy) {
        super(strategy);
    }
}

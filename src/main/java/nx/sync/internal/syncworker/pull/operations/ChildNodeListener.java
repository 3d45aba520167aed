/*
 * Passes the result of re-synchronizing the parent node on to both result handlers of an
 * ApplyNewVersionsOperation and then records that operation as completed.
 */
package nx.sync.internal.syncworker.pull.operations;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.sync.SyncMarker;

class ChildNodeListener extends WhenSynchronized {

    final ApplyNewVersionsOperation operation;
    final OperationContext context;

    ChildNodeListener(ApplyNewVersionsOperation operation, OperationContext context) {
        super();
        this.operation = operation;
        this.context = context;
    }

    /**
     * Forwards the result and type unchanged, so callers see the re-synchronized parent's outcome
     * instead of the failed removal.
     */
    @Override
    public void onSynchronized(Object result, SynchronizationResult type) {
        OperationUtil.firstResultHandler(operation).onSynchronized(result, type);
        OperationUtil.resultHandlerFor(operation).onSynchronized(result, type);
        OperationUtil.recordCompletion(operation, context);
    }

    /**
     * An undefined node is turned into an error that names the reference. Completion is recorded,
     * but cancellation is not.
     */
    @Override
    public void onUndefined(Reference reference) {
        Exception error = new Exception(
                "Child node cannot be loaded. Child is not defined.\n" +
                        "  Child node: [" + reference + "]");
        OperationUtil.firstResultHandler(operation).onError(error);
        OperationUtil.resultHandlerFor(operation).onError(error);
        OperationUtil.recordCompletion(operation, context);
    }

    /**
     * Passes marker and message straight through. Completion is recorded, but cancellation is not.
     */
    @Override
    public void onUnauthorized(SyncMarker marker, String message) {
        OperationUtil.firstResultHandler(operation).onUnauthorized(marker, message);
        OperationUtil.resultHandlerFor(operation).onUnauthorized(marker, message);
        OperationUtil.recordCompletion(operation, context);
    }

    /**
     * Wraps the cause in a new Exception. This is the only callback here that records
     * cancellation, and it does so after completion, the reverse of the order used in
     * ApplyNewVersionsOperation.
     */
    @Override
    public void onError(Throwable t) {
        Exception error = new Exception(
                "Child node cannot be loaded. Unexpected failure while loading child.", t);
        OperationUtil.firstResultHandler(operation).onError(error);
        OperationUtil.resultHandlerFor(operation).onError(error);
        OperationUtil.recordCompletion(operation, context);
        OperationUtil.recordCancellation(operation, context);
    }
}

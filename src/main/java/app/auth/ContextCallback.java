/*
 * The ResponseCollector's final callback. It does not answer the caller directly but queues a step
 * on the node context. The caller receives the responses or the failure only when that step
 * finishes. If the step itself fails, the caller receives the step's error.
 */
package app.auth;

import java.util.List;

import nxwb.context.NodeContext;
import nxwb.responses.RemoteCallback;

class ContextCallback implements RemoteCallback {
    final NodeContext context;
    final RemoteCallback callback;
    final AuthorizationChecker checker;

    ContextCallback(AuthorizationChecker authorizationChecker, NodeContext context, RemoteCallback callback) {
        checker = authorizationChecker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(List list) {
        // ListResultCallback delivers the list once the queued step succeeds.
        context.getDsl().in(context).then(new ListResultCallback(this, list));
    }

    @Override
    public void onFailure(Throwable throwable) {
        context.getDsl().in(context).then(new ErrorResultCallback(this, throwable));
    }

}

/*
 * Runs after the step that ContextCallback.onFailure queued. If the step succeeds, the original
 * error is reported. If the step itself fails, that newer error is reported instead.
 */
package app.auth;

import nxwb.listeners.CompletionCallback;

class ErrorResultCallback extends CompletionCallback {
    final Throwable error;
    final ContextCallback owner;

    ErrorResultCallback(ContextCallback owner, Throwable throwable) {
        super();
        this.owner = owner;
        error = throwable;
    }

    @Override
    public void onSuccess() {
        owner.callback.onFailure(error);
    }

    @Override
    public void onError(Throwable throwable) {
        owner.callback.onFailure(throwable);
    }

}

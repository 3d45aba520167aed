package app.auth;

import nxwb.listeners.CompletionCallback;

class ErrorResultCallback extends CompletionCallback {
    final Throwable error;
    final ContextCallback checker;

    ErrorResultCallback(ContextCallback contextcallback, Throwable throwable) {
        super();
        checker = contextcallback;
        error = throwable;
    }

    @Override
    public void onSuccess() {
        checker.callback.onFailure(error);
    }

    @Override
    public void onError(Throwable throwable) {
        checker.callback.onFailure(throwable);
    }

}

package app.auth;

import java.util.List;

import nxwb.listeners.CompletionCallback;

class ListResultCallback extends CompletionCallback {
    final List messages;
    final ContextCallback checker;

    ListResultCallback(ContextCallback contextcallback, List list) {
        super();
        checker = contextcallback;
        messages = list;
    }

    @Override
    public void onSuccess() {
        checker.callback.onResponse(messages);
    }

    @Override
    public void onError(Throwable throwable) {
        checker.callback.onFailure(throwable);
    }

}

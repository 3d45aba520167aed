/*
 * Runs after the step that ContextCallback.onResponse queued. If the step succeeds, the collected
 * responses go to the caller's callback. If the step fails, the caller receives that error instead
 * of the responses.
 */
package app.auth;

import java.util.List;

import nxwb.listeners.CompletionCallback;

class ListResultCallback extends CompletionCallback {
    final List messages;
    final ContextCallback owner;

    ListResultCallback(ContextCallback owner, List list) {
        super();
        this.owner = owner;
        messages = list;
    }

    @Override
    public void onSuccess() {
        owner.callback.onResponse(messages);
    }

    @Override
    public void onError(Throwable throwable) {
        owner.callback.onFailure(throwable);
    }

}

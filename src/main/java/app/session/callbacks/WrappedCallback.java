/*
 * Routes the outcome of a RemoteCallback through the owning CallbackSender's notifyResult, which
 * drops it once the sender is closed, or otherwise runs it in a transaction or under a lock.
 */
package app.session.callbacks;

import java.util.List;

import nxwb.responses.RemoteCallback;

class WrappedCallback implements RemoteCallback {
    final RemoteCallback delegate;
    final CallbackWrapperFactory factory;

    WrappedCallback(CallbackWrapperFactory callbackWrapperFactory, RemoteCallback callback) {
        factory = callbackWrapperFactory;
        delegate = callback;
    }

    @Override
    public void onResponse(List list) {
        // The response list goes in the success slot and a null error in the failure slot;
        // onFailure below reverses this.
        factory.owner.notifyResult(true, list, null, delegate);
    }

    @Override
    public void onFailure(Throwable throwable) {
        factory.owner.notifyResult(false, null, throwable, delegate);
    }
}

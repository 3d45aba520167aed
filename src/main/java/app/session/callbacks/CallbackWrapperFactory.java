package app.session.callbacks;

import nxwb.responses.RemoteCallback;

/**
 * Helper class for the CallbackSender that wraps callbacks so that their results
 * are passed through the CallbackSender.
 */
class CallbackWrapperFactory {

    final CallbackSender owner;

    CallbackWrapperFactory(CallbackSender owner) {
        this.owner = owner;
    }

    /**
     * Returns a new wrapper on each call; the delegate receives results only through the owner's
     * notifyResult.
     */
    public RemoteCallback wrap(RemoteCallback callback) {
        return new WrappedCallback(this, callback);
    }
}

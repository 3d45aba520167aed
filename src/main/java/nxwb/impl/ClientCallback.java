/*
 * Adapts a SimpleEventListener to AsyncCallback. It drops the success id and forwards failures
 * unchanged.
 */
package nxwb.impl;

import nxwb.async.AsyncCallback;
import app.session.events.SimpleEventListener;

/**
 * Forwards the outcome of a listener registration on the remote connection to the given event listener.
 */
class ClientCallback implements AsyncCallback
{
    final DefaultClient owner;

    final SimpleEventListener callback;

    ClientCallback(DefaultClient owner, SimpleEventListener callback)
    {
        this.owner = owner;

        this.callback = callback;
    }

    public void onSuccess(String id)
    {
        callback.onSuccess();
    }

    @Override
    public void onFailure(Throwable t)
    {
        callback.onFailure(t);
    }

    @Override
    public void onSuccess(Object id) {
        // The id is cast to String, so a non-String id raises ClassCastException here.
        onSuccess((String)id);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash depend only on the wrapped listener, so two wrappers around the same
        // SimpleEventListener compare equal; removing a listener relies on this.
        return o instanceof ClientCallback && callback.equals(((ClientCallback) o).callback);
    }

    @Override
    public int hashCode() {
        return callback.hashCode();
    }
}

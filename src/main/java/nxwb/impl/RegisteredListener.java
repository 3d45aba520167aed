/*
 * SimpleEventListener that is added to or removed from the remote session on behalf of an
 * AsyncCallback, reporting success with an empty string id.
 */
package nxwb.impl;

import nxwb.async.AsyncCallback;
import app.session.events.SimpleEventListener;

class RegisteredListener implements SimpleEventListener
{
    final AsyncCallback callback;

    final DefaultClient owner;

    RegisteredListener(DefaultClient owner,AsyncCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess()
    {
        callback.onSuccess("");
    }

    @Override
    public void onFailure(Throwable t)
    {
        callback.onFailure(t);
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality and hash follow the callback, so a fresh instance built for removal matches the
        // one added earlier.
        return o instanceof RegisteredListener && callback.equals(((RegisteredListener) o).callback);
    }

    @Override
    public int hashCode()
    {
        return callback.hashCode();
    }

}

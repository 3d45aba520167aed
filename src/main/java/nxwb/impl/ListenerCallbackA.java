package nxwb.impl;

import nxwb.async.AsyncCallback;
import app.session.events.SimpleEventListener;

class ListenerCallbackA implements SimpleEventListener
{
    final AsyncCallback callback;

    final DefaultClient onwer;

    ListenerCallbackA(DefaultClient onwer,AsyncCallback callback)
    {
        this.onwer = onwer;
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
        return o instanceof ListenerCallbackA && callback.equals(((ListenerCallbackA) o).callback);
    }

    @Override
    public int hashCode()
    {
        return callback.hashCode();
    }

}

package nxwb.impl;

import nxwb.async.AsyncCallback;
import app.session.events.SimpleEventListener;

class ListenerCallbackB implements SimpleEventListener
{
    final AsyncCallback callback;

    final DefaultClient onwer;

    ListenerCallbackB(DefaultClient onwer,AsyncCallback callback)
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

}

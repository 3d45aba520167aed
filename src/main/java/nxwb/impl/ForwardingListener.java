/*
 * Adapts an AsyncCallback to SimpleEventListener, reporting success with an empty string id and
 * forwarding failures; unlike RegisteredListener it keeps Object identity equality.
 */
package nxwb.impl;

import nxwb.async.AsyncCallback;
import app.session.events.SimpleEventListener;

class ForwardingListener implements SimpleEventListener
{
    final AsyncCallback callback;

    final DefaultClient owner;

    ForwardingListener(DefaultClient owner,AsyncCallback callback)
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

}

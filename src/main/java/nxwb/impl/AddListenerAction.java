/*
 * ClientAction that registers a listener by passing the callback and the remote session to
 * DefaultClient.attachListener; DefaultClient.runAction invokes it inside a transaction.
 */
package nxwb.impl;

import nx.remote.RemoteConnection;
import nxwb.async.AsyncCallback;

class AddListenerAction implements ClientAction
{
    final DefaultClient owner;

    AddListenerAction(DefaultClient owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute(AsyncCallback callback, RemoteConnection connection)
    {
        owner.attachListener(callback,connection);
    }
}

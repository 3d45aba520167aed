/*
 * ClientAction that unregisters a listener through DefaultClient.detachListener; runAction calls
 * it inside a transaction on the remote session.
 */
package nxwb.impl;

import nx.remote.RemoteConnection;
import nxwb.async.AsyncCallback;

class RemoveListenerAction implements ClientAction
{
    final DefaultClient owner;

    RemoveListenerAction(DefaultClient owner)
    {
        this.owner = owner;
    }

    @Override
    public void execute(AsyncCallback callback, RemoteConnection connection)
    {
        owner.detachListener(callback,connection);
    }
}

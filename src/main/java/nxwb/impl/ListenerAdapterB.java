package nxwb.impl;

import nx.remote.RemoteConnection;
import nxwb.async.AsyncCallback;

class ListenerAdapterB implements ClientAction
{
    final DefaultClient onwer;

    ListenerAdapterB(DefaultClient onwer)
    {
        this.onwer = onwer;
    }

    @Override
    public void execute(AsyncCallback callback, RemoteConnection connection)
    {
        onwer.detachListener(callback,connection);
    }
}

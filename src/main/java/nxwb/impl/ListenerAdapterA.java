package nxwb.impl;

import nx.remote.RemoteConnection;
import nxwb.async.AsyncCallback;

class ListenerAdapterA implements ClientAction
{
    final DefaultClient onwer;

    ListenerAdapterA(DefaultClient onwer)
    {
        this.onwer = onwer;
    }

    @Override
    public void execute(AsyncCallback callback, RemoteConnection connection)
    {
        onwer.attachListener(callback,connection);
    }
}

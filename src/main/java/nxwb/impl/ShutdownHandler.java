/*
 * First stage of shutdown, run in a transaction on the transactional connection. On success it
 * runs ShutdownLogger in a transaction on the remote session; on failure it notifies the callback
 * directly.
 */
package nxwb.impl;

import nxwb.client.ShutdownCallback;
import nxwb.rpc.RpcRequest;

class ShutdownHandler implements RpcRequest
{
    final ShutdownCallback callback;

    final DefaultClient client;

    ShutdownHandler(DefaultClient client, ShutdownCallback callback)
    {
        this.client = client;

        this.callback = callback;
    }

    @Override
    public void onSuccess()
    {
        client.remote.runInTransaction(new ShutdownLogger(this));
    }

    @Override
    public void onFailure(Throwable t)
    {
        callback.onFailure(t);
    }
}

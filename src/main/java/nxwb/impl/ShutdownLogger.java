/*
 * Final stage of shutdown: on success it prints a warning to standard error if the sync queue is
 * not idle, then reports success regardless, and failures go to the callback.
 */
package nxwb.impl;

import nxwb.rpc.RpcRequest;

class ShutdownLogger implements RpcRequest
{
    final ShutdownHandler handler;

    ShutdownLogger(ShutdownHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onSuccess()
    {
        if(!handler.client.syncClient.getQueue().isIdle())
            System.err.println("InternalClient: Warning: Pending synchronization processes while shutting down client! [" + getClass() + "]");

        handler.callback.onSuccess();
    }

    @Override
    public void onFailure(Throwable t)
    {
        handler.callback.onFailure(t);
    }
}

/*
 * Connection handle that is given an RpcRequest through onShutdown.
 */
package nxwb.client;

import nxwb.rpc.RpcRequest;

public interface ConnectionHandler
{
    void onShutdown(RpcRequest onShutdown);
}

package nxwb.connection;

import nx.remote.RemoteConnection;
import nx.remote.TransactionalConnection;
import nxwb.client.ConnectionFactory;
import nxwb.client.ConnectionHandler;
import nxwb.client.ResultCallback;
import nxwb.rpc.RpcRequest;
import nxwb.sync.VersionedNetwork;

/**
 * Hands out connection handles bound to the remote session of a client; shutting a handle down runs the
 * given request once the session's pending messages are through.
 */
public class RemoteConnectionFactory implements ConnectionFactory, ConnectionHandler
{
    final RemoteConnection remote;

    final TransactionalConnection connection;

    /**
     * The network argument is not kept.
     */
    public RemoteConnectionFactory(VersionedNetwork network, RemoteConnection remote, TransactionalConnection connection)
    {
        this.remote = remote;
        this.connection = connection;
    }

    @Override
    public ConnectionHandler createConnection(int clientTimeout, String host, int port, ResultCallback resultCallback)
    {
        // Timeout, host and port are ignored and the factory hands itself out. The callback runs
        // inside a transaction that ends even if the callback throws.
        try
        {
            connection.beginTransaction();
            resultCallback.onResult(this);
        }
        finally
        {
            connection.endTransaction();
        }
        return this;
    }

    @Override
    public void onShutdown(RpcRequest onShutdown)
    {
        // The request runs inside a transaction of the remote connection.
        remote.runInTransaction(onShutdown);
    }
}

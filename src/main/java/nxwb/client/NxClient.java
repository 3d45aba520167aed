/*
 * Client contract that combines the pairing, connection-listening, versioned-network and
 * connectivity roles. It also gives access to the transactional connection, the message sender,
 * the result dispatcher and the versioned connections, and it lets callers register a shutdown
 * callback.
 */
package nxwb.client;

import nx.remote.MessageSender;
import nx.remote.ResultDispatcher;
import nx.remote.TransactionalConnection;
import app.sync.connections.VersionedConnection;
import nxwb.connectivity.Connectable;
import app.session.callbacks.ConnectionListener;
import app.session.callbacks.PairCallback;
import nxwb.sync.VersionedNetwork;

/**
 * A client connection. To create one use {@link ClientFactory}.
 */
public interface NxClient extends PairCallback, ConnectionListener, VersionedNetwork, Connectable, Sentinel
{
    TransactionalConnection getRemote();

    ConnectionFactory getFactory();

    ResultDispatcher getRemoteHandle();

    void registerShutdown(ShutdownCallback when);

    MessageSender getSender();

    VersionedConnection getConnections();
}

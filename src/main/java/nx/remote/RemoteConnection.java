/*
 * A session type combining versioned node access with pairing and connection callbacks, exposing
 * its MessageSender and running RpcRequests within a transaction.
 */
package nx.remote;

import app.sync.connections.VersionedConnection;
import app.session.callbacks.ConnectionListener;
import app.session.callbacks.PairCallback;
import nxwb.rpc.RpcRequest;

public interface RemoteConnection extends VersionedConnection, PairCallback, ConnectionListener 
{
    
    /**
     * Get the sender used for transmitting messages.
     */
    public MessageSender getSender();
    
    public void runInTransaction(final RpcRequest request);
}

package nx.remote.messages;

import nx.core.nodes.v01.Reference;
import app.sync.connections.VersionedConnection;
import nxwb.rpc.ResponseHandler;

/**
 * A message addressed to a node of the network; it carries the code that runs it on the server.
 */
public interface RemoteNetworkMessage extends RemoteMessage {

    /**
     * @return the node the message is addressed to
     */
    public abstract Reference getNode();

    /**
     * @return true if running the message changes the node
     */
    public abstract boolean isModifying();

    /**
     * Runs the message against the connection and hands the response to the handler.
     */
    public abstract void execute(VersionedConnection connection, ResponseHandler handler);
}

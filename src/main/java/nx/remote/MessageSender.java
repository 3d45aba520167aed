package nx.remote;

import java.util.List;

import nxwb.responses.RemoteCallback;

/**
 * Sends messages over a connection.
 */
public interface MessageSender 
{
    
    /**
     * Send the specified list of messages; the callback receives the
     * responses.
     */
    public void send(List messages, RemoteCallback callback);
}

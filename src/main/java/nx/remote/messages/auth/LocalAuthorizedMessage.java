package nx.remote.messages.auth;

import nx.remote.messages.RemoteResponse;

/**
 * Marks a message that passed the authorization check on the server.
 */
public class LocalAuthorizedMessage implements RemoteResponse {
    /**
     * The class has no fields; its type alone is the signal.
     */
    private static final long serialVersionUID = 1L;
}

package nx.remote.nodes.v01;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * The server refused a message because its token did not authorize it.
 */
public class AuthorizationException extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthorizationException(RemoteInvalidAuthorizationCause reason, RemoteMessage request) {
        // The cause's toString supplies the reason text, so each cause type defines one.
        super("Unauthorized request [" + request + "]: " + reason);
    }
}

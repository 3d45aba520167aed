package nx.remote.messages.auth;

import java.io.Serializable;

/**
 * The reason why a message was not authorized.
 */
public interface RemoteInvalidAuthorizationCause extends Serializable {
}

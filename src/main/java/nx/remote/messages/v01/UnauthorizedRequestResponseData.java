package nx.remote.messages.v01;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * Response to a message that the server did not authorize.
 */
public class UnauthorizedRequestResponseData implements UnauthorizedRequestResponse {
    private static final long serialVersionUID = 1L;

    public RemoteInvalidAuthorizationCause cause;

    /**
     * The batch callback passes this URI to onUnauthorized and reads none of the other fields.
     */
    public String forUri;

    public String token;

    public RemoteMessage message;
}

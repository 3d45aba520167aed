package nx.remote.messages.login;

import api.labels.KeyValueSource;
import nx.remote.messages.RemoteResponse;
import app.session.events.FailureAwareListener;

/**
 * Answer to a {@link LoginMessage}: the session (key: user name, value: session id),
 * or the reason the sign-in failed.
 */
public class LoginResponse implements RemoteResponse, KeyValueSource {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String sessionId;
    public Throwable t;

    public LoginResponse(String userName, String sessionId) {
        this.userName = userName;
        this.sessionId = sessionId;
    }

    public LoginResponse(Throwable t) {
        this.t = t;
    }

    /**
     * Dispatch the response to the listener: the session, or the failure.
     */
    public void dispatch(FailureAwareListener listener) {
        // A set failure wins: the listener gets onFailure even if a session was also set on the
        // public fields.
        if (t != null) {
            listener.onFailure(t);
        } else {
            // On success the whole response goes to the listener, as a key-value source of user
            // name and session id.
            listener.onResult(this);
        }
    }

    @Override
    public String getKey() {
        return userName;
    }

    @Override
    public String getValue() {
        return sessionId;
    }
}

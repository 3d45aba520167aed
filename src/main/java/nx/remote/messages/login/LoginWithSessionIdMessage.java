package nx.remote.messages.login;

/**
 * Logs in again with the id of an existing session.
 */
public class LoginWithSessionIdMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String sessionId;

    public LoginWithSessionIdMessage(String sessionId) {
        // Reuses a session id from an earlier LoginResponse instead of a password.
        this.sessionId = sessionId;
    }
}

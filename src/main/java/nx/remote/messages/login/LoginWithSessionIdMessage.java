package nx.remote.messages.login;

/**
 * Logs in again with the id of an existing session.
 */
public class LoginWithSessionIdMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String sessionId;

    /**
     * @param sessionId id of the session
     */
    public LoginWithSessionIdMessage(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @deprecated for framework use only
     */
    @Deprecated
    public LoginWithSessionIdMessage() {
    }

    @Override
    public String toString() {
        return "LoginWithSessionIdMessage [sessionId=" + sessionId + "]";
    }
}

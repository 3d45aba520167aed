package nx.remote.messages.login;

/**
 * Logs a user in with a user name and a password.
 */
public class LoginWithUsernameAndPasswordMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String password;

    /**
     * Like every LoginMessage, this is answered with a LoginResponse holding the session or the
     * failure.
     */
    public LoginWithUsernameAndPasswordMessage(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}

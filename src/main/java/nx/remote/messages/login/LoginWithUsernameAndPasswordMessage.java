package nx.remote.messages.login;

/**
 * Logs a user in with a user name and a password.
 */
public class LoginWithUsernameAndPasswordMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String password;

    /**
     * @param userName name of the user
     * @param password password of the user
     */
    public LoginWithUsernameAndPasswordMessage(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * @deprecated for framework use only
     */
    @Deprecated
    public LoginWithUsernameAndPasswordMessage() {
    }

    @Override
    public String toString() {
        return "LoginWithUsernameAndPasswordMessage [userName=" + userName + "]";
    }
}

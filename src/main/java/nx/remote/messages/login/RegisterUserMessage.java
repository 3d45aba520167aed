package nx.remote.messages.login;

/**
 * Registers a new user with a password.
 */
public class RegisterUserMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String password;

    /**
     * @param userName name of the user
     * @param password password of the user
     */
    public RegisterUserMessage(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * @deprecated for framework use only
     */
    @Deprecated
    public RegisterUserMessage() {
    }

    @Override
    public String toString() {
        return "RegisterUserMessage [userName=" + userName + "]";
    }
}

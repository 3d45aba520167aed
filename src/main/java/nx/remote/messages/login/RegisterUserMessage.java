/*
 * A sign-in service message carrying the user name and password of a new user as public fields.
 */
package nx.remote.messages.login;

/**
 * Registers a new user with a password.
 */
public class RegisterUserMessage implements LoginMessage {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String password;

    public RegisterUserMessage(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}

package nx.remote.messages.login;

import nx.remote.messages.RemoteMessage;

/**
 * A message to the sign-in service; it is answered with a {@link LoginResponse}.
 */
public interface LoginMessage extends RemoteMessage {
}

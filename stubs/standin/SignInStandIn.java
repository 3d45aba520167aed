// Stand-in for the sign-in service of the server program, not part of the library (the server is not part
// of this project): keeps users, passwords and sessions in memory and answers the login messages of
// nx.remote.messages.login.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nx.remote.MessageSender;
import nx.remote.messages.login.LoginResponse;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;
import nxwb.responses.RemoteCallback;

public class SignInStandIn implements MessageSender {

  private final Map<String, String> passwords = new ConcurrentHashMap<>();
  private final Map<String, String> sessions = new ConcurrentHashMap<>();

  @Override
  public void send(List messages, RemoteCallback callback) {
    List responses = new ArrayList(messages.size());
    for (Object message : messages) {
      responses.add(answer(message));
    }
    callback.onResponse(responses);
  }

  private LoginResponse answer(Object message) {
    if (message instanceof RegisterUserMessage) {
      RegisterUserMessage m = (RegisterUserMessage) message;
      if (passwords.putIfAbsent(m.userName, m.password) != null) {
        return new LoginResponse(new IllegalArgumentException("User [" + m.userName + "] exists already."));
      }
      return newSession(m.userName);
    }
    if (message instanceof LoginWithUsernameAndPasswordMessage) {
      LoginWithUsernameAndPasswordMessage m = (LoginWithUsernameAndPasswordMessage) message;
      if (!m.password.equals(passwords.get(m.userName))) {
        return new LoginResponse(new SecurityException("Wrong user name or password."));
      }
      return newSession(m.userName);
    }
    String sessionId = ((LoginWithSessionIdMessage) message).sessionId;
    String user = sessions.get(sessionId);
    if (user == null) {
      return new LoginResponse(new SecurityException("Unknown session [" + sessionId + "]."));
    }
    return new LoginResponse(user, sessionId);
  }

  private LoginResponse newSession(String user) {
    String sessionId = UUID.randomUUID().toString();
    sessions.put(sessionId, user);
    return new LoginResponse(user, sessionId);
  }
}

package nx.remote.messages.v01;

import nx.remote.messages.RemoteMessage;

/**
 * A message without content, answered by the server's default sender.
 */
public class DummyMessageData implements RemoteMessage {
    private static final long serialVersionUID = 1L;
}

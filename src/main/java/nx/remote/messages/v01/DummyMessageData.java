package nx.remote.messages.v01;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * A message without content; the server's default sender answers it with itself.
 */
public class DummyMessageData implements RemoteMessage, RemoteResponse {
    /**
     * It is both a message and a response, so one object can answer itself.
     */
    private static final long serialVersionUID = 1L;
}

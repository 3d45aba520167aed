package nx.server.utils;

import nx.remote.messages.RemoteMessage;

/**
 * A message together with its position in the batch it came from.
 */
public class CallEntry {

    /**
     * Index in the original batch; responses are stored at this position.
     */
    public final int index;

    public final RemoteMessage message;

    public CallEntry(int index, RemoteMessage message) {
        this.index = index;
        this.message = message;
    }
}

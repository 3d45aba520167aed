package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * The server does not know the cache id of a resent batch.
 */
public class MessagesUnknownResponse implements RemoteResponse {
    /**
     * Carries no data; its type is the whole answer.
     */
    private static final long serialVersionUID = 1L;
}

package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * The responses of a resent batch are the cached ones.
 */
public class ResponsesUnchangedResponse implements RemoteResponse {
    /**
     * Carries no data; the client keeps the responses it already has.
     */
    private static final long serialVersionUID = 1L;
}

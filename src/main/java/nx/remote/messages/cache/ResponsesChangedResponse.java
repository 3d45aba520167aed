package nx.remote.messages.cache;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * The responses of a resent batch changed; carries the new ones.
 */
public class ResponsesChangedResponse implements RemoteResponse {
    private static final long serialVersionUID = 1L;

    public List responses;

    public ResponsesChangedResponse(List responses) {
        // The new responses replace the cached ones; the list is stored as given.
        this.responses = responses;
    }

    public List getResponses() {
        return this.responses;
    }
}

package nx.remote.messages.cache;

import nx.remote.messages.RemoteResponse;

/**
 * Appended by the server to the responses of a pull batch: the id under which it cached them.
 */
public class CacheIdResponse implements RemoteResponse {
    private static final long serialVersionUID = 1L;

    public String cacheId;

    public CacheIdResponse(String cacheId) {
        // The id to send back in a ResentMessagesData to get these responses again.
        this.cacheId = cacheId;
    }

    public String getCacheId() {
        return this.cacheId;
    }
}

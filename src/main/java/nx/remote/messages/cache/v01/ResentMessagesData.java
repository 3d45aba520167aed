package nx.remote.messages.cache.v01;

import nx.remote.messages.RemoteMessage;

/**
 * Asks the server for the responses it cached under the id.
 */
public class ResentMessagesData implements RemoteMessage {
    private static final long serialVersionUID = 1L;

    public String cacheId;

    public ResentMessagesData(String cacheId) {
        // Must be an id the server returned in a CacheIdResponse.
        this.cacheId = cacheId;
    }
}

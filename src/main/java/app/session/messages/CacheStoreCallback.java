/*
 * Receives the results of an uncached pull query. When the server appends a CacheIdResponse last,
 * it strips that response, records hash to ID and ID to responses in the CachingSender, and evicts
 * the oldest entry past the size limit.
 */
package app.session.messages;

import java.util.ArrayList;
import java.util.List;

import nxwb.responses.RemoteCallback;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.CacheIdResponse;

class CacheStoreCallback implements RemoteCallback {
    final RemoteCallback callback;
    final int messagesHash;
    final CachingSender owner;

    CacheStoreCallback(CachingSender cache, RemoteCallback delegate, int toHash) {
        this.owner = cache;
        this.callback = delegate;
        this.messagesHash = toHash;
    }

    @Override
    public void onResponse(List list) {
        // An empty list has nothing to cache and is passed on as it is.
        if (list.size() == 0) {
            this.callback.onResponse(list);
        } else {
            RemoteResponse response = (RemoteResponse) list.get(list.size() - 1);

            if (response instanceof CacheIdResponse) {
                String cacheId = ((CacheIdResponse) response).getCacheId();
                ArrayList responses = new ArrayList(list);
                responses.remove(responses.size() - 1);
                this.owner.cacheIds.put(this.messagesHash, cacheId);
                this.owner.messagesToResponses.put(cacheId, responses);
                // cacheOrder holds hashes oldest first, so get(0) is the oldest insertion.
                this.owner.cacheOrder.add(this.messagesHash);
                // Example with cacheSize 2: storing hashes A, B and C brings the order to size 3,
                // so A's ID and responses are dropped.
                if (this.owner.cacheOrder.size() > this.owner.cacheSize) {
                    String dropKey = (String) this.owner.cacheIds.get(this.owner.cacheOrder.get(0));
                    this.owner.messagesToResponses.remove(dropKey);
                    this.owner.cacheIds.remove(this.owner.cacheOrder.get(0));
                    this.owner.cacheOrder.remove(0);
                }
                this.callback.onResponse(responses);
            } else {
                // Without a trailing cache ID nothing is stored and the full list goes through.
                this.callback.onResponse(list);
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}

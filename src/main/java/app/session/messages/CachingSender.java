/*
 * Caches the responses to batches made up only of pull-versions messages, keyed by the hash of the
 * message list. A known hash sends a single ResentMessagesData with the cached ID, answered in
 * CacheResponseCallback. An unknown hash sends the batch as it is, and CacheStoreCallback records
 * any cache ID the server returns. Both callbacks read and update cacheIds, messagesToResponses
 * and cacheOrder directly, so the three must be changed together.
 */
package app.session.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalSender;
import nx.remote.messages.cache.v01.ResentMessagesData;
import nx.remote.messages.v01.PullVersionsMessageData;

/**
 * Caching proxy that caches the results of queries to the server.
 *
 */
public class CachingSender implements TransactionalSender {

    /**
     * Maximum number of entries before CacheStoreCallback evicts the oldest.
     */
    final int cacheSize;
    final TransactionalSender remote;
    // a map of message hashes to cache IDs
    final Map cacheIds;
    // a map of cache IDs to response lists
    final Map messagesToResponses;
    /**
     * Message hashes in insertion order, used for oldest-first eviction.
     */
    final List cacheOrder;

    private int hashMessages(List messages) {
        // List.hashCode combines the elements' hash codes, so two batches with equal messages in
        // the same order share one cache entry.
        return messages.hashCode();
    }

    private String lookupCacheId(int key) {
        return (String) this.cacheIds.get(key);
    }

    @Override
    public void send(List messages, RemoteCallback responseCallback) {
        boolean querying = true;

        // Any non-pull message sends the whole batch uncached; an empty list still counts as a
        // query.
        for (Iterator it = messages.iterator(); it.hasNext(); ) {
            Object o = it.next();

            if (!(o instanceof PullVersionsMessageData)) {
                querying = false;
                break;
            }
        }

        if (!querying) {
            this.remote.send(messages, responseCallback);
        } else {
            int cacheHash = this.hashMessages(messages);
            String cacheId = this.lookupCacheId(cacheHash);
            RemoteCallback storeResultCallback = new CacheStoreCallback(this, responseCallback, cacheHash);

            if (cacheId != null) {
                List cacheMessages = new ArrayList(1);
                cacheMessages.add(new ResentMessagesData(cacheId));
                this.remote.send(
                        cacheMessages,
                        new CacheResponseCallback(
                                this, cacheId, messages, storeResultCallback, responseCallback, cacheHash));
            } else {
                this.remote.send(messages, storeResultCallback);
            }
        }
    }

    @Override
    public void runInTransaction(RpcRequest toWrap) {
        this.remote.runInTransaction(toWrap);
    }

    public CachingSender(int cacheSize, TransactionalSender remote) {
        this.cacheSize = cacheSize;
        this.remote = remote;
        // Example: cacheSize 10 gives an initial capacity of 50, and cacheSize 100 gives 101.
        this.cacheIds = new HashMap(Math.max(cacheSize + 1, 50));
        this.messagesToResponses = new HashMap(Math.max(cacheSize + 1, 50));
        this.cacheOrder = new LinkedList();
    }

}

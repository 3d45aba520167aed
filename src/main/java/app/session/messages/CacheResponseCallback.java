/*
 * Handles the server's answer to a ResentMessagesData request that named a cached ID, reading and
 * changing the CachingSender's three shared cache structures. An unchanged answer is served from
 * the local cache and a changed one replaces it. An unknown ID drops the entry and falls back to
 * sending the original messages through the store callback.
 */
package app.session.messages;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.MessagesUnknownResponse;
import nx.remote.messages.cache.ResponsesChangedResponse;
import nx.remote.messages.cache.ResponsesUnchangedResponse;

class CacheResponseCallback implements RemoteCallback {
    final CachingSender owner;
    final String cacheId;
    final List messages;
    final RemoteCallback storeCallback;
    final RemoteCallback callback;
    final int messagesHash;

    CacheResponseCallback(
            CachingSender sender, String cacheId, List messages, RemoteCallback storeCallback,
            RemoteCallback callback, int messagesHash) {
        this.owner = sender;
        this.cacheId = cacheId;
        this.messages = messages;
        this.storeCallback = storeCallback;
        this.callback = callback;
        this.messagesHash = messagesHash;
    }

    @Override
    public void onResponse(List list) {
        // The resend request is a single message, so exactly one response is expected.
        assert list.size() == 1;
        RemoteResponse message = (RemoteResponse) list.get(0);

        if (message instanceof ResponsesUnchangedResponse) {
            List responses = (List) this.owner.messagesToResponses.get(this.cacheId);

            // If the server reports unchanged but the local list is missing, the original messages
            // are sent again so the store callback can cache fresh results.
            if (responses == null) {
                this.owner.remote.send(this.messages, this.storeCallback);
            } else {
                assert responses != null;
                this.callback.onResponse(responses);
            }
        } else if (message instanceof MessagesUnknownResponse) {
            this.owner.cacheIds.remove(this.messagesHash);
            // The cast selects List.remove(Object), so the hash value is removed instead of being
            // treated as an index.
            this.owner.cacheOrder.remove((Object) this.messagesHash);
            this.owner.messagesToResponses.remove(this.cacheId);
            this.owner.remote.send(this.messages, this.storeCallback);
        } else if (message instanceof ResponsesChangedResponse) {
            ResponsesChangedResponse changedResponse = (ResponsesChangedResponse) message;
            this.owner.messagesToResponses.put(this.cacheId, changedResponse.getResponses());
            this.callback.onResponse(changedResponse.getResponses());
        } else {
            throw new IllegalStateException("Unexpected response type [" + message.getClass() + "]");
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}

/*
 * Removes every CacheIdResponse from a response list before passing the list to the wrapped
 * callback; failures pass through unchanged.
 */
package app.session.messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nxwb.responses.RemoteCallback;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.cache.CacheIdResponse;

/**
 * Callback that filters out CacheIdResponses that should not be visible to the caller.
 *
 */
class CacheIdFilterCallback implements RemoteCallback {

    final RemoteCallback callback;
    final CacheIdFilteringSender owner;

    CacheIdFilterCallback(CacheIdFilteringSender sender, RemoteCallback delegate) {
        this.owner = sender;
        this.callback = delegate;
    }

    @Override
    public void onResponse(List list) {
        // The first pass only collects the cache-ID responses, so the common case with none can
        // skip copying.
        List ids = new LinkedList();

        for (Iterator it = list.iterator(); it.hasNext(); ) {
            RemoteResponse msg = (RemoteResponse) it.next();

            if (msg instanceof CacheIdResponse) {
                ids.add(msg);
            }
        }

        if (ids.size() == 0) {
            // With no cache IDs, the original list object is passed on as it is.
            this.callback.onResponse(list);
        } else {
            // The copy leaves the received list unchanged; each remove(Object) drops the first
            // element equal to a collected response.
            List filtered = new ArrayList(list);
            Iterator it = ids.iterator();

            while (it.hasNext()) {
                filtered.remove(it.next());
            }
            this.callback.onResponse(filtered);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}

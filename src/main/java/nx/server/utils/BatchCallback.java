/*
 * Collects the answers of one part of a batch into a response array shared with the other part,
 * each at its entry's original index. A shared counter counts unfinished parts; the part that
 * brings it to zero passes the merged list on.
 */
package nx.server.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nxwb.responses.RemoteCallback;

/**
 * Puts the responses of one part of a batch at the indexes of its entries; the last part passes all on.
 */
class BatchCallback implements RemoteCallback {

    final List entries;
    final Object[] responses;
    final AtomicInteger pending;
    final RemoteCallback callback;

    BatchCallback(List entries, Object[] responses, AtomicInteger pending, RemoteCallback callback) {
        this.entries = entries;
        this.responses = responses;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onResponse(List list) {
        // A count mismatch would leave slots unfilled, so the whole batch fails.
        if (list.size() != entries.size()) {
            onFailure(new IllegalStateException("Expected [" + entries.size() + "] responses but received [" + list.size() + "]"));
            return;
        }
        // Locks the shared array while parts answered on different threads write into it.
        synchronized (responses) {
            for (int i = 0; i < list.size(); i++) {
                responses[((CallEntry) entries.get(i)).index] = list.get(i);
            }
        }
        if (pending.decrementAndGet() == 0) {
            callback.onResponse(new ArrayList(Arrays.asList(responses)));
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // Setting -1 lets only the first failure reach the callback and stops later parts from
        // completing; after completion the counter is zero and failures are dropped.
        if (pending.getAndSet(-1) > 0) {
            callback.onFailure(error);
        }
    }
}

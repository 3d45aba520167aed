/*
 * Wraps a RemoteCallback so that each answered or failed realm batch releases one slot in the
 * owning PendingRealmRelay's pending count before the result is passed on.
 */
package nxwb.realm;

import java.util.List;

import nxwb.responses.RemoteCallback;

class PendingCountingListener implements RemoteCallback {

    final RemoteCallback downstream;
    final PendingRealmRelay owner;

    PendingCountingListener(PendingRealmRelay owner, RemoteCallback downstream) {
        this.owner = owner;
        this.downstream = downstream;
    }

    @Override
    public void onResponse(List messages) {
        // The count is decremented first, so it is released even if the downstream callback
        // throws.
        this.owner.pendingCount.decrementAndGet();
        this.downstream.onResponse(messages);
    }

    @Override
    public void onFailure(Throwable e) {
        this.owner.pendingCount.decrementAndGet();
        this.downstream.onFailure(e);
    }
}

package nxwb.realm;

import java.util.List;

import nxwb.callback.RemoteCallback;

class PendingCountingListener implements RemoteCallback {

    final RemoteCallback downstream;
    final PendingRealmRelay owner;

    PendingCountingListener(PendingRealmRelay owner, RemoteCallback downstream) {
        this.owner = owner;
        this.downstream = downstream;
    }

    @Override
    public void onResponse(List messages) {
        this.owner.pendingCount--;
        this.downstream.onResponse(messages);
    }

    @Override
    public void onError(Throwable e) {
        this.owner.pendingCount--;
        this.downstream.onError(e);
    }
}

/*
 * WorkQueue view of the SyncDispatcher worker inside a VersionedNetworkImpl.
 */
package nxwb.versioned;

import nxwb.sync.WorkItem;
import nxwb.sync.WorkQueue;

class WorkQueueAdapter implements WorkQueue {

    final VersionedNetworkImpl owner;

    WorkQueueAdapter(VersionedNetworkImpl owner) {
        this.owner = owner;
    }

    @Override
    public void enqueue(WorkItem item) {
        // The item is registered as a worker listener first, so it is in place before the worker
        // is prompted to run its next operation.
        this.owner.dispatcher.getWorker().getListeners().addCallback(item);
        // an idle worker notifies at once
        this.owner.dispatcher.getWorker().runNextOperation();
    }

    @Override
    public boolean isIdle() {
        return !this.owner.dispatcher.getWorker().hasPendingOperation();
    }
}

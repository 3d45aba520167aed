/*
 * Wraps a SynchronizationCallback for one node so that each outcome first notifies the worker's
 * broadcaster and is then forwarded to the wrapped callback. Success reports the node as changed,
 * and every failure reports it as removed.
 */
package nx.sync.internal.syncworker;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

class ReferenceCallback extends SynchronizationCallback {

    final Reference reference;
    final SynchronizationCallback callback;
    final SyncWorker worker;

    ReferenceCallback(SyncWorker worker, Reference reference, SynchronizationCallback callback) {
        this.worker = worker;
        this.reference = reference;
        this.callback = callback;
    }

    @Override
    public void onResolved(ChainedVersionData version, Reference reference) {
        // Uses the stored reference, not the parameter of the same name, which is forwarded
        // unchanged.
        worker.listeners.getBroadcaster().onNodeChanged(this.reference);
        callback.onResolved(version, reference);
    }

    @Override
    public void onError(Throwable throwable) {
        worker.listeners.getBroadcaster().onNodeRemoved(reference);
        callback.onError(throwable);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String node) {
        worker.listeners.getBroadcaster().onNodeRemoved(reference);
        callback.onUnauthorized(marker, node);
    }

    @Override
    public void onInvalid(ChainedVersionData version, ValidationMessage message) {
        // Here the removed node comes from the version itself rather than from the stored
        // reference.
        worker.listeners.getBroadcaster().onNodeRemoved(GrammarFactory.referenceOf(version.getNode()));
        callback.onInvalid(version, message);
    }
}

/*
 * Completion callback for StatementSyncTask. Synchronization errors are rethrown wrapped in a
 * RuntimeException, while unauthorized, undefined and successful outcomes take no action.
 */
package nxwb.sync;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;

class SyncFailureHandler extends WhenSynchronized {

    final StatementSyncTask owner;

    SyncFailureHandler(StatementSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable e) {

        // The unchecked wrapper lets the Throwable leave a method that declares no checked
        // exceptions.
        throw new RuntimeException(e);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String message) {
    }

    @Override
    public void onUndefined(Reference root) {
    }

    @Override
    public void onSynchronized(Object synced, SynchronizationResult result) {

    }
}

/*
 * Commit callback for VersionedNetworkImpl.handle. Errors and authorization failures are rethrown
 * as RuntimeException, the latter naming the statement and the message, while a resolved version
 * needs no action.
 */
package nxwb.versioned;

import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

class CommitFailureHandler extends SynchronizationCallback {

    final AbstractNetworkStatement statement;
    final VersionedNetworkImpl owner;

    CommitFailureHandler(VersionedNetworkImpl owner, AbstractNetworkStatement statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @Override
    public void onError(Throwable e) {
        // The wrapper lets the failure leave a callback method that declares no checked
        // exceptions, and it surfaces on whichever thread runs the callback.
        throw new RuntimeException(e);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String message) {
        throw new RuntimeException("Background exception while committing [" + this.statement + "]. " + "Invalid authorization: [" + message + "]");
    }

    @Override
    public void onResolved(ChainedVersionData data, Reference reference) {
    }
}

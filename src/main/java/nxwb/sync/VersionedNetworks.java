package nxwb.sync;

import nx.core.nodes.v01.Reference;
import app.sync.connections.VersionedConnection;
import app.sync.connections.VersionedNetworkConnection;
import nx.sync.grammars.SynchronizerFactory;
import nxwb.tasks.TaskSink;
import nxwb.versioned.VersionedNetworkImpl;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

/**
 * A helper class for creating network synchronization objects.
 */
public class VersionedNetworks {

    /**
     * Creates a new factory on every call; nothing is cached.
     */
    public static SynchronizerFactory grammarFor(Reference root) {
        return new SynchronizerFactory(root);
    }

    /**
     * Instantiates a new @{VersionedNetwork} backed by a versioned store.
     *
     * @param store A @{VersionStore} containing network versions.
     * @param connection A @{app.sync.connections.VersionedConnection} designating how
     * remote versions should be retrieved.
     * @param syncer A @{nxwb.tasks.TaskSink}.
     */
    public static VersionedNetwork versionedNetwork(VersionStore store, VersionedConnection connection, TaskSink syncer) {
        // Checked only with assertions enabled; with them off, nulls reach the implementation.
        assert connection != null;
        assert store != null;
        assert syncer != null;

        return new VersionedNetworkImpl(store, connection, syncer);
    }

    /**
     * Uses a new default store and no task sink, so commits from handle run on the calling thread.
     */
    public static VersionedNetwork versionedNetwork(VersionedConnection connection) {
        VersionStore versioned = VersionStores.createDefault();
        return new VersionedNetworkImpl(versioned, connection);
    }

    public static VersionedConnection connectionFor(VersionStore versioned) {
        return new VersionedNetworkConnection(versioned);
    }
}

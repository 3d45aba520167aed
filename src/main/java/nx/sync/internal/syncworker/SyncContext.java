/*
 * Immutable pairing of the local version store with the syncing connection; SyncWorker builds one
 * and reads the store from it when reverting versions.
 */
package nx.sync.internal.syncworker;

import nxwb.versioncache.VersionSyncer;
import nxwb.versions.VersionStore;

public class SyncContext {

    public VersionSyncer getConnection() {
        return connection;
    }

    public VersionStore getStore() {
        return store;
    }

    private final VersionStore store;
    private final VersionSyncer connection;

    public SyncContext(VersionStore store, VersionSyncer connection) {
        this.store = store;
        this.connection = connection;
    }
}

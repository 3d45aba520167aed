package nx.sync.internal.syncworker;

import nxwb.store.Store;
import nxwb.versioncache.VersionSyncer;

public class SyncContext {

    public VersionSyncer getConnection() {
        return connection;
    }

    public Store getStore() {
        return store;
    }

    private final Store store;
    private final VersionSyncer connection;

    public SyncContext(Store store, VersionSyncer connection) {
        this.store = store;
        this.connection = connection;
    }
}

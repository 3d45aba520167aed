/*
 * Builds the versioned network a client delegates synchronization to, from a version store,
 * versioned connections and the transactional connection.
 */
package nxwb.client;

import nx.remote.TransactionalConnection;
import app.sync.connections.VersionedConnection;
import nxwb.versions.VersionStore;
import nxwb.sync.VersionedNetwork;

public interface SyncFactory
{


    VersionedNetwork createSync(VersionStore translation,VersionedConnection connections,TransactionalConnection client);

    SyncFactory DEFAULT = new DefaultSyncFactory();

}

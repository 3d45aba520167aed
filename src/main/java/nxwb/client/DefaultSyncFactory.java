/*
 * Default SyncFactory, exposed as SyncFactory.DEFAULT. It builds the versioned network through
 * VersionedNetworks and hands it the transactional connection wrapped as a session.
 */
package nxwb.client;

import nx.remote.TransactionalConnection;
import app.sync.connections.VersionedConnection;
import nxwb.versions.VersionStore;
import nxwb.sync.VersionedNetwork;
import nxwb.sync.VersionedNetworks;

final class DefaultSyncFactory implements SyncFactory
{
    @Override
    public VersionedNetwork createSync(VersionStore translation, VersionedConnection connections, TransactionalConnection client)
    {
        return VersionedNetworks.versionedNetwork(translation,connections,TransactionalConnection.wrapAsSession(client));
    }
}

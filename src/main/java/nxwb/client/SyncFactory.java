package nxwb.client;

import nx.remote.TransactionalConnection;
import app.sync.connections.VersionedConnection;
import nxwb.network.NetworkTranslation;
import nxwb.sync.VersionedNetwork;

public interface SyncFactory
{


    VersionedNetwork createSync(NetworkTranslation translation,VersionedConnection connections,TransactionalConnection client);

    SyncFactory DEFAULT = new DefaultSyncFactory();

}

/*
 * Bundles the settings that ClientFactory and DefaultClient read once while building a client; a
 * retry count above zero adds a send limit.
 */
package nxwb.client;

import nx.remote.DeferralPolicy;
import nx.remote.TransactionalSender;
import nxwb.backend.BackendConnection;

public interface ClientConfig
{
    TransactionalSender getRemoteConfig();

    NodeSerializer getSerializer();

    DeferralPolicy getDeferralPolicy();

    SyncFactory getSyncFactory();

    BackendConnection getBackend();

    int getRetryCount();

    Filter getFilter();
}

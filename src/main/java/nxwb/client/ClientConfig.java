package nxwb.client;

import nx.remote.DeferralPolicy;
import nx.remote.TransactionalSender;
import nxwb.auth.AuthListener;

public interface ClientConfig
{
    TransactionalSender getRemoteConfig();

    NodeSerializer getSerializer();

    DeferralPolicy getRemoteClient();

    SyncFactory getSyncFactory();

    AuthListener getAuthListener();

    int getRetryCount();

    Filter getFilter();
}

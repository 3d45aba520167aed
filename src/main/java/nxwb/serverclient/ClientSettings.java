/*
 * Fixed client configuration: the given sender and type filter, deferred reads, the default sync
 * factory and two retries.
 */
package nxwb.serverclient;

import nx.remote.DeferralPolicy;
import nx.remote.TransactionalSender;
import nxwb.backend.BackendConnection;
import nxwb.client.ClientConfig;
import nxwb.client.Filter;
import nxwb.client.NodeSerializer;
import nxwb.client.SyncFactory;
import nxwb.serialization.NodeSerializerFactory;
import nxwb.streams.StreamUtils;

final class ClientSettings implements ClientConfig {

  final TransactionalSender remote;

  final Filter filter;

  ClientSettings(TransactionalSender remote, Filter filter) {
    this.remote = remote;
    this.filter = filter;
  }

  @Override
  public TransactionalSender getRemoteConfig() {
    return remote;
  }

  @Override
  public NodeSerializer getSerializer() {
    // A serializer is requested from the factory on each call; none is kept here.
    return NodeSerializerFactory.create();
  }

  @Override
  public DeferralPolicy getDeferralPolicy() {
    return DeferralPolicy.DEFER_READS;
  }

  @Override
  public SyncFactory getSyncFactory() {
    return SyncFactory.DEFAULT;
  }

  @Override
  public BackendConnection getBackend() {
    // The backend is handled the same way: each call asks StreamUtils for one.
    return StreamUtils.createBackend();
  }

  @Override
  public int getRetryCount() {
    return 2;
  }

  @Override
  public Filter getFilter() {
    return filter;
  }
}

/*
 * Environment for the internal client, built from a sender and an API key; it creates its Dsl and
 * node context on demand and its config lazily.
 */
package nxwb.serverclient;

import java.util.List;

import nx.remote.TransactionalSender;
import nxwb.context.NodeContext;
import nxwb.defaults.DefaultTypes;
import nxwb.dsl.Dsl;
import nxwb.environment.Environment;
import nxwb.environment.EnvironmentConfig;
import nxwb.serial.TypeRegistry;

final class ClientEnvironment implements Environment {

  final TransactionalSender remote;

  final String apiKey;

  private EnvironmentConfig config;

  ClientEnvironment(TransactionalSender remote, String apiKey) {
    this.remote = remote;

    this.apiKey = apiKey;
    this.config = null;
  }

  @Override
  public Dsl getDsl() {
    // No Dsl is cached here: each call asks TypeRegistry for one built on this environment.
    return TypeRegistry.createDsl(this);
  }

  @Override
  public NodeContext getNodeContext() {
    // Builds a new node context through ClientBuilder on every call.
    return ClientBuilder.buildServer(remote, this);
  }

  @Override
  public EnvironmentConfig getConfig() {
    // The config is built on first use from the supported types plus the defaults and the API key,
    // then reused by later calls.
    EnvironmentConfig c = config;

    if (c == null) {
      List types = TypeRegistry.getSupportedTypes();

      // Add default types
      types.addAll( DefaultTypes.getDefaults() );

      this.config = c = new one.core.utils.e(apiKey, types);
    }

    return c;
  }
}

/*
 * Builds the internal client that realm handling uses on top of a TransactionalSender.
 */
package nxwb.serverclient;

import nx.remote.NxRemote;
import nx.remote.TransactionalSender;
import nxwb.client.ClientFactory;
import nxwb.client.Filter;
import nxwb.client.NxClient;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import nxwb.environment.Environment;
import nxwb.factories.NodeContextFactory;
import nxwb.serial.TypeRegistry;

public class ClientBuilder {

  public static Dsl createDefaultClient(TransactionalSender remote) {
    // Uses a fixed placeholder API key; the Dsl comes from a new ClientEnvironment.
    return createConfig(remote, "<no api key for internal server client>").getDsl();
  }

  public static final Environment createConfig(TransactionalSender remote, String apiKey) {
    return new ClientEnvironment(remote, apiKey);
  }

  /**
   * Builds a node context in three steps: a filter admits the configured types,
   * NxRemote.wrapWithSingleFlight wraps the sender, and a ResponseHandler on the client's remote
   * handle routes failures to the Dsl's failure handler.
   */
  public static final NodeContext buildServer(TransactionalSender remote, Environment environment) {
    Filter filter = TypeRegistry.createMatcher(environment.getConfig().getTypes());

    TransactionalSender wrapped = NxRemote.wrapWithSingleFlight(remote);

    NxClient client = ClientFactory.create( new ClientSettings(wrapped, filter) );

    Dsl dsl = environment.getDsl();

    client.getRemoteHandle().addListener(
      new ResponseHandler(dsl)
    );

    return NodeContextFactory.create(client, dsl);
  }
}

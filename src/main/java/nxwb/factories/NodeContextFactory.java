package nxwb.factories;

import nxwb.client.NxClient;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import nxwb.dsl.PrivateDsl;

public class NodeContextFactory {

  /** A context over the client, registered with the DSL so that reported failures reach it. */
  public static NodeContext create(NxClient client, Dsl dsl) {
    // The DSL must be a PrivateDsl; otherwise the cast throws after the context is built.
    NodeContext context = new NodeContext(client, dsl);
    ((PrivateDsl) dsl).registerContext(context);
    return context;
  }
}

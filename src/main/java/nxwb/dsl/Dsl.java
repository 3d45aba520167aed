package nxwb.dsl;

import nx.auth.v01.TokenData;
import nxwb.context.NodeContext;
import nxwb.environment.Environment;

import one.core.nodes.OneTypedReference;

/**
 * The client DSL: builds steps on nodes that run in a {@link NodeContext}.
 */
public interface Dsl {
  OneTypedReference reference(String uri);

  /** Loads a node (a reference or an addressable); other values are handed back as they are. */
  Step evaluate(Object node);

  /**
   * DefaultDsl builds the same step for at and evaluate.
   */
  Step at(Object node);

  /**
   * The step has no node until at is called on it.
   */
  Step withToken(TokenData token);

  Step in(NodeContext context);

  NodeQuery children(OneTypedReference node);

  NodeQuery node(String uri);

  NodeQuery resolve(NodeQuery query);

  Environment getEnvironment();
}

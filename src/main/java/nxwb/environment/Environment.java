package nxwb.environment;

import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;

/**
 * Where a DSL runs: it makes the DSL and fresh node contexts.
 */
public interface Environment {
  Dsl getDsl();

  /**
   * Step takes one when it was not given a context.
   */
  NodeContext getNodeContext();

  EnvironmentConfig getConfig();
}

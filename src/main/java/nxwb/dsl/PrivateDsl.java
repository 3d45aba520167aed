package nxwb.dsl;

import nxwb.context.NodeContext;
import nxwb.errors.FailureHandler;

/**
 * The side of a DSL that the framework uses.
 */
public interface PrivateDsl extends Dsl {
  /**
   * Registered contexts record failures passed to the failure handler.
   */
  void registerContext(NodeContext context);

  FailureHandler getFailureHandler();
}

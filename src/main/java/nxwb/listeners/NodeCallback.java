package nxwb.listeners;

import nxwb.node.SimpleNode;

/**
 * Called once the operations pending in a context are done.
 */
public abstract class NodeCallback {
  public abstract void onNode(SimpleNode node);

  /**
   * By default the failure is rethrown unchecked, with the original as its cause.
   */
  public void onError(Throwable error) {
    throw new RuntimeException("Error in node context: [" + error.getMessage() + "]", error);
  }
}

package nxwb.listeners;

import nxwb.node.ObjectNode;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;

/**
 * Receives the node a DSL statement loaded.
 */
public abstract class ReferenceCallback {
  public abstract void onReference(ReferenceNode node);

  /** Called when nothing is defined at the address. */
  public void onVoid(VoidNode node) {
    onError(new Exception("No node is defined at the address."));
  }

  /** Called when the value is not an addressable node. */
  public void onObject(ObjectNode node) {
    onError(new Exception("Value [" + node.getValue() + "] is not an addressable node."));
  }

  /**
   * By default onVoid and onObject report here as well. Unless this is overridden, each of the
   * three failures becomes an unchecked exception thrown to the caller.
   */
  public void onError(Throwable error) {
    throw new RuntimeException("Error while loading node: [" + error.getMessage() + "]", error);
  }
}

package nxwb.callbacks;

import nxwb.node.ReferenceHolderNode;

/**
 * Receives the node a DSL statement wrote.
 */
public abstract class ReferenceHolderCallback {
  /**
   * WriteCallback calls this when the write resolves and onError on any failure.
   */
  public abstract void onReferenceHolderNode(ReferenceHolderNode node);

  public abstract void onError(Throwable error);
}

/*
 * Abstract root of the result nodes: it keeps the node context given at construction and exposes
 * it read-only.
 */
package nxwb.node;

import nxwb.context.NodeContext;
import nxwb.result.ResultNode;

public abstract class BaseNode implements ResultNode {
  private final NodeContext context;

  public NodeContext getContext() {
    return context;
  }

  public BaseNode(NodeContext context) {
    this.context = context;
  }
}

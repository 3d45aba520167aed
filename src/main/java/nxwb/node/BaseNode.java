package nxwb.node;

import nxwb.model.NodeContext;

public abstract class BaseNode {
  private final NodeContext context;

  public NodeContext getContext() {
    return context;
  }

  public BaseNode(NodeContext context) {
    this.context = context;
  }
}

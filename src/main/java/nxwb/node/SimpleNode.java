package nxwb.node;

import nxwb.model.NodeContext;

public class SimpleNode extends BaseNode {
  public SimpleNode(NodeContext context) {
    super(context);
  }
}

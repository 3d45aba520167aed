package nxwb.node;

import nxwb.model.NodeContext;

public class BareNode extends BaseNode {
  public BareNode(NodeContext context) {
    super(context);
  }
}

package nxwb.node;

import nxwb.model.NodeContext;

public class VoidNode extends BaseNode {
  public VoidNode(NodeContext context) {
    super(context);
  }
}

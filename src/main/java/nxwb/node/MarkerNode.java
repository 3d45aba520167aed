package nxwb.node;

import nxwb.model.NodeContext;

public class MarkerNode extends BaseNode {
  public MarkerNode(NodeContext context) {
    super(context);
  }
}

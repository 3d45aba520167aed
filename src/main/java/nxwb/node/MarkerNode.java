/*
 * Carries only the supplied node context and adds no state to BaseNode.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class MarkerNode extends BaseNode {
  public MarkerNode(NodeContext context) {
    super(context);
  }
}

/*
 * Adds nothing to BaseNode and only carries the node context it is given.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class BareNode extends BaseNode {
  public BareNode(NodeContext context) {
    super(context);
  }
}

/*
 * Holds just the node context from BaseNode, with no extra fields.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class SimpleNode extends BaseNode {
  public SimpleNode(NodeContext context) {
    super(context);
  }
}

/*
 * Declares no fields or methods beyond BaseNode's stored context.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class VoidNode extends BaseNode {
  public VoidNode(NodeContext context) {
    super(context);
  }
}

/*
 * Abstract result node holding a raw list of children, exposed under two getter names.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public abstract class ListNode extends BaseNode {
  private final java.util.List children;

  public java.util.List getItems() {
    return getChildren();
  }

  public java.util.List getChildren() {
    return children;
  }

  public ListNode(NodeContext context, java.util.List children) {
    super(context);
    // Keeps the caller's list itself, so later changes to it show through both getters.
    this.children = children;
  }
}

/*
 * Result node carrying a fixed integer index alongside its context.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class IndexedNode extends BaseNode {
  /**
   * Package-private, so classes in nxwb.node can read it directly.
   */
  final int index;

  public int getIndex() {
    return index;
  }

  public IndexedNode(NodeContext context, int index) {
    super(context);
    this.index = index;
  }
}

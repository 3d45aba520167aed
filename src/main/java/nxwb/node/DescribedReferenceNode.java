/*
 * Result node that stores a typed reference together with a NodeType descriptor, both fixed at
 * construction.
 */
package nxwb.node;

import nxwb.context.NodeContext;
import nxwb.model.NodeType;

import one.core.nodes.OneTypedReference;

public class DescribedReferenceNode extends BaseNode {
  private final OneTypedReference reference;
  private final NodeType descriptor;

  public OneTypedReference getReference() {
    return reference;
  }

  /**
   * Passes the context up to BaseNode; no argument is checked for null here.
   */
  public DescribedReferenceNode(NodeContext context, OneTypedReference reference, NodeType descriptor) {
    super(context);
    this.reference = reference;
    this.descriptor = descriptor;
  }
}

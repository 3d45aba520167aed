/*
 * Result node holding a single typed reference fixed at construction, with the same shape as
 * ReferenceHolderNode.
 */
package nxwb.node;

import nxwb.context.NodeContext;

import one.core.nodes.OneTypedReference;

public class ReferenceNode extends BaseNode {
  private final OneTypedReference reference;

  public OneTypedReference getReference() {
    return reference;
  }

  public ReferenceNode(NodeContext context, OneTypedReference reference) {
    super(context);
    this.reference = reference;
  }
}

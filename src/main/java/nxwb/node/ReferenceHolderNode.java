package nxwb.node;

import nxwb.context.NodeContext;

import one.core.nodes.OneTypedReference;

/**
 * A node that holds a reference to another object.
 */
public class ReferenceHolderNode extends BaseNode {
  /**
   * Set once in the constructor; a null reference is stored as given and returned by the getter.
   */
  private final OneTypedReference reference;

  public OneTypedReference getReference() {
    return reference;
  }

  public ReferenceHolderNode(NodeContext context, OneTypedReference reference) {
    super(context);
    this.reference = reference;
  }
}

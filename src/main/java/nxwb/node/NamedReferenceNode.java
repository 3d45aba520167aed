/*
 * Result node pairing a typed reference with a name, both immutable after construction.
 */
package nxwb.node;

import nxwb.context.NodeContext;

import one.core.nodes.OneTypedReference;

public class NamedReferenceNode extends BaseNode {
  private final OneTypedReference reference;
  private final String name;

  public OneTypedReference getReference() {
    return reference;
  }

  public String getName() {
    return name;
  }

  /**
   * No argument is validated; the reference and name are stored exactly as passed.
   */
  public NamedReferenceNode(NodeContext context, OneTypedReference reference, String name) {
    super(context);
    this.reference = reference;
    this.name = name;
  }
}

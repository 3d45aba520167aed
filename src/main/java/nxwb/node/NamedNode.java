/*
 * Result node wrapping a OneNode together with a name and a type string, all fixed at
 * construction.
 */
package nxwb.node;

import nxwb.context.NodeContext;

import one.core.nodes.OneNode;

public class NamedNode extends BaseNode {
  private final OneNode node;
  private final String name;
  private final String type;

  public OneNode getNode() {
    return node;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  /**
   * No argument is validated; null values are stored and returned as given.
   */
  public NamedNode(NodeContext context, OneNode node, String name, String type) {
    super(context);
    this.node = node;
    this.name = name;
    this.type = type;
  }
}

/*
 * Result node holding an arbitrary value and a name, both final and package-private.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class ObjectNode extends BaseNode {
  final Object value;
  final String name;

  public Object getValue() {
    return value;
  }

  public String getName() {
    return name;
  }

  public ObjectNode(NodeContext context, Object value, String name) {
    super(context);
    this.value = value;
    this.name = name;
  }
}

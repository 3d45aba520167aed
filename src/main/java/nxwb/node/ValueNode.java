/*
 * Result node holding an arbitrary value and a name in private final fields, unlike ObjectNode,
 * whose fields are package-private.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class ValueNode extends BaseNode {
  private final Object value;
  private final String name;

  public Object getValue() {
    return value;
  }

  public String getName() {
    return name;
  }

  public ValueNode(NodeContext context, Object value, String name) {
    super(context);
    this.value = value;
    this.name = name;
  }
}

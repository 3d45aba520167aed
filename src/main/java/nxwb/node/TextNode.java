/*
 * Result node holding one immutable text string beside its context.
 */
package nxwb.node;

import nxwb.context.NodeContext;

public class TextNode extends BaseNode {
  private final String text;

  public String getText() {
    return text;
  }

  public TextNode(NodeContext context, String text) {
    super(context);
    this.text = text;
  }
}

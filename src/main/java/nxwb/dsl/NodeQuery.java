package nxwb.dsl;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nxwb.context.NodeContext;

/**
 * Reads a node from the local network of a context.
 */
public class NodeQuery {
  private final Reference reference;

  public NodeQuery(Reference reference) {
    this.reference = reference;
  }

  /**
   * Returns itself; the query is complete once constructed.
   */
  public NodeQuery build() {
    return this;
  }

  /** The addresses of the node's children. */
  public List in(NodeContext context) {
    // Reads through the client's local network; nothing is synchronized.
    return context.childrenOf(reference);
  }

  /** The value of the node. */
  public Object get(NodeContext context) {
    return context.valueOf(reference);
  }
}

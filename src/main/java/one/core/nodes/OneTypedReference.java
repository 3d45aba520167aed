package one.core.nodes;

import nx.core.nodes.v01.Reference;

/**
 * A reference to an addressable node, as handed out by the DSL.
 */
public interface OneTypedReference extends OneNode {
  String getUri();

  /**
   * The network reference for the node that getUri names.
   */
  Reference getReference();
}

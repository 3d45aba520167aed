package nx.core;

import nx.core.nodes.v01.Reference;

/**
 * A view on the nodes below a root (a node or the address of one).
 */
public class NodeViews {

	public static NodeViews of(final Object root) {
		return new NodeViews();
	}

	/** The reference to the node with the given address below the root. */
	public Reference child(final String address) {
		// Only a reference is made; whether the node exists is decided when it is resolved.
		return GrammarFactory.referenceTo(address);
	}
}

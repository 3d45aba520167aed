package nx.core;

import nx.core.nodes.v01.Reference;

/**
 * A view on the nodes below a root (a node or the address of one).
 */
public class NodeViews {

	private final String root;

	private NodeViews(final String root) {
		this.root = root;
	}

	public static NodeViews of(final Object root) {
		return new NodeViews(root instanceof Addressable ? ((Addressable) root).getUri() : (String) root);
	}

	/** The reference to the node with the given address below the root; an address already below it stays as it is. */
	public Reference child(final String address) {
		return GrammarFactory.referenceTo(address.equals(root) || address.startsWith(root + "/") ? address : root + "/" + address);
	}
}

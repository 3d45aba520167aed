package nx.persistence;

import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;

public class DataRetrieval {

	/** The tree at the node in the network; a reference stands for the node it points to. */
	public static Tree derefTypedNode(Object node, NetworkStatementHandler network) {
		// Only a Reference is resolved; any other object is used as the root as given.
		Object target = node instanceof Reference
				? network.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf((Reference) node)) : node;
		return new Tree(network, target);
	}
}

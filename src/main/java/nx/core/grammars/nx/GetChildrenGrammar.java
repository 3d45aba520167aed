package nx.core.grammars.nx;

import nx.core.NetworkGrammars;
import nx.core.statements.InternalNetworkStatement;

public class GetChildrenGrammar {

    /** The statement answering the ordered children of the node. */
    public InternalNetworkStatement evaluate(Object node) {
        // Only builds the query; the children are read when a network handles it.
        return NetworkGrammars.createChildrenGrammar().childrenOf(node);
    }
}

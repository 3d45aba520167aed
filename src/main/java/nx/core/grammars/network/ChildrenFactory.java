package nx.core.grammars.network;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetChildrenStatement;
import nxwb.util.Preconditions;

public class ChildrenFactory {

    /**
     * Create a NetworkStatement for requesting the children of the specified
     * node.
     */
    public InternalNetworkStatement childrenOf(Object node) {
        // Null is rejected here, when the statement is built, rather than when it is evaluated.
        Preconditions.checkNotNull(node, "Cannot create a getChildren Statement for node <null>.");
        return new GetChildrenStatement(node);
    }

}

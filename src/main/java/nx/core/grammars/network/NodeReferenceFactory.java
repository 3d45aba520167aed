package nx.core.grammars.network;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetNodeReferenceStatement;
import nxwb.util.Preconditions;

public class NodeReferenceFactory {

    /**
     * Create a NetworkStatement for requesting the reference of the provided node.
     */
    public InternalNetworkStatement referenceOf(Object referenceNode) {
        // Null is rejected while building the statement.
        Preconditions.checkNotNull(referenceNode);
        return new GetNodeReferenceStatement(referenceNode);
    }
}

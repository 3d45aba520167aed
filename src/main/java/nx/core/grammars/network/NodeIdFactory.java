package nx.core.grammars.network;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetNodeIdStatement;

/**
 * Builds a new GetNodeIdStatement for the given node on every call.
 */
public class NodeIdFactory {

    public InternalNetworkStatement nodeIdOf(Object getIdOfNode) {
        return new GetNodeIdStatement(getIdOfNode);
    }
}

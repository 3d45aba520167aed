/*
 * Internal query returning the name the network gives a node, via getNodeName. IsDefinedStatement
 * and GetNodeReferenceStatement rely on that same call.
 */
package nx.core.statements.v01;


import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The id (address) of the node. */
public class GetNodeIdStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public GetNodeIdStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        return network.getNodeName(node);
    }
}

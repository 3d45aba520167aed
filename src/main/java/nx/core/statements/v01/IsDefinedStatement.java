package nx.core.statements.v01;


import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** Whether the node (or the node with this reference or address) is defined. */
public class IsDefinedStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public IsDefinedStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        // Defined means the network knows the node's name; a node without a name reaches hasName
        // as null.
        return network.hasName(network.getNodeName(node));
    }
}

package nx.core.statements.v01;


import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The owner (first parent) of the node, or null for a root. */
public class GetOwnerStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public GetOwnerStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        // The first parent is the owner; RemoveStatement uses it to find the primary parent.
        return network.getParent(node);
    }
}

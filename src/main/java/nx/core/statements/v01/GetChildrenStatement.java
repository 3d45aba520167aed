/*
 * Internal query passing a node straight to network.getChildren. RemoveStatement uses it to see
 * whether a child still has children, and casts the answer to List.
 */
package nx.core.statements.v01;


import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The children of the node, in order. */
public class GetChildrenStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public GetChildrenStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        return network.getChildren(node);
    }
}

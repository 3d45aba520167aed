/*
 * Query asking network.hasChild whether child is connected below node. RemoveStatement runs it
 * during validation, so a connection that does not exist is refused before removeConnection is
 * reached.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsQuery;
import nx.core.statements.NetworkStatement;

/** Whether the child is connected below the node. */
public class HasChildStatement implements NetworkStatement, IsQuery, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;
    private final Object child;

    public HasChildStatement(Object node, Object child) {
        this.node = node;
        this.child = child;
    }

    @Override
    public Object execute(NetworkApi network) {
        return network.hasChild(node, child);
    }
}

/*
 * Internal query turning a node into a reference built from its network name by
 * GrammarFactory.referenceTo.
 */
package nx.core.statements.v01;

import nx.core.GrammarFactory;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The reference to the node, or null for a node without address. */
public class GetNodeReferenceStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public GetNodeReferenceStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        String name = network.getNodeName(node);
        // A null name yields null instead of a reference. RemoveStatement compares this result
        // with its parent reference to decide whether the parent is the owner.
        return name == null ? null : GrammarFactory.referenceTo(name);
    }
}

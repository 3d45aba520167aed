/*
 * Internal query that hands a Reference to network.getChildReferences and returns its answer
 * unchanged.
 */
package nx.core.statements.v01;

import nx.core.nodes.v01.Reference;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The references of the children of the node, in order. */
public class GetChildrenReferencesStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Reference node;

    public GetChildrenReferencesStatement(Reference node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        // The node is typed as a Reference, so callers pass an address rather than a node value.
        return network.getChildReferences(node);
    }
}

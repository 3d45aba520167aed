/*
 * Internal query resolving a Reference to its node by delegating to network.getNodeFromReference.
 * It holds nothing but the reference and does no checking of its own.
 */
package nx.core.statements.v01;

import nx.core.nodes.v01.Reference;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** The node the reference points to, or null. */
public class GetNodeFromReferenceStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Reference reference;

    public GetNodeFromReferenceStatement(Reference reference) {
        this.reference = reference;
    }

    @Override
    public Object execute(NetworkApi network) {
        return network.getNodeFromReference(reference);
    }
}

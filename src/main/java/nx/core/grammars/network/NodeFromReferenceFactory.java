package nx.core.grammars.network;

import nx.core.nodes.v01.Reference;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetNodeFromReferenceStatement;

public class NodeFromReferenceFactory {

    /**
     * Create a NetworkStatement for requesting the node of the provided reference.
     */
    public InternalNetworkStatement nodeOf(Reference reference) {

        // The reference is passed on without a null check, unlike referenceOf.
        return new GetNodeFromReferenceStatement(reference);
    }
}

package nx.core.grammars.network;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetOwnerStatement;
import nxwb.util.Preconditions;

public class OwnerFactory {

    /**
     * Create a NetworkStatement for requesting the owner of a node.
     */
    public InternalNetworkStatement ownerOf(Object node) {
        // Null is rejected at build time, before any network is involved.
        Preconditions.checkNotNull(node, "Cannot create a getOwner Statement for node <null>.");
        return new GetOwnerStatement(node);
    }

}

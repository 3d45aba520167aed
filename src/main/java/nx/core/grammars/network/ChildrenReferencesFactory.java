package nx.core.grammars.network;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nxwb.util.Preconditions;

public class ChildrenReferencesFactory {

    /**
     * Create a NetworkStatement for requesting the references of children of
     * the specified node.
     */
    public InternalNetworkStatement childrenReferencesOf(Addressable addressable) {
        Preconditions.checkNotNull(addressable, "Cannot create a getChildren Statement for node <null>.");
        // The addressable is first turned into a reference via GrammarFactory.referenceOf. The
        // children statement wraps that reference, not the addressable.
        return new GetChildrenReferencesStatement(GrammarFactory.referenceOf(addressable));
    }
}

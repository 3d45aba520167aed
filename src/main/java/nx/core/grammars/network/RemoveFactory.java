package nx.core.grammars.network;

import nx.core.nodes.v01.Reference;
import nxwb.util.Preconditions;

/**
 * Starts a remove statement either from a Reference or from a node; both methods refuse null
 * before returning their builder.
 */
public class RemoveFactory {

    public RemoveBuilder fromReference(Reference reference) {
        Preconditions.checkNotNull(reference);
        return new RemoveBuilder(reference);
    }
    
    public final RemoveNodeBuilder fromNode(Object node) {
        Preconditions.checkNotNull(node);
        return new RemoveNodeBuilder(node);
    }

}

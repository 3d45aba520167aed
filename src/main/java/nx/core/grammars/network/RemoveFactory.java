package nx.core.grammars.network;

import nx.core.nodes.v01.Reference;
import nx.core.utils.NullChecks;
import nxwb.common.Preconditions;

public class RemoveFactory {

    public RemoveBuilder fromReference(Reference reference) {
        Preconditions.checkNotNull(reference);
        return new RemoveBuilder(reference);
    }
    
    public final RemoveNodeBuilder fromNode(Object node) {
        NullChecks.checkNotNull(node);
        return new RemoveNodeBuilder(node);
    }

}

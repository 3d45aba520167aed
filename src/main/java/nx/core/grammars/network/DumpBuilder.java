package nx.core.grammars.network;

import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.DumpStatement;

/**
 * DumpBuilder creates the DumpStatement for the tree/subtree at the given node
 * in the related network.
 *
 */
public class DumpBuilder {

    /**
     * Dumps the subtree at this node; the node is passed on as given.
     */
    public NetworkStatement dump(Object dumpAtNode) {
        return new DumpStatement(dumpAtNode);
    }
}

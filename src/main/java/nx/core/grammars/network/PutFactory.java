package nx.core.grammars.network;

import nx.core.statements.v01.PutStatement;

public class PutFactory {

    /**
     * Create a statement defining the node in the network.
     */
    public PutStatement put(Object node) {
        // Only builds the statement; the network changes when it evaluates it.
        return new PutStatement(node);
    }
}

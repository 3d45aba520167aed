/*
 * Holds the node from RemoveFactory.fromNode; fromNetwork wraps it in a new
 * RemoveNodeFromNetworkStatement on each call.
 */
package nx.core.grammars.network;

import nx.core.statements.v01.RemoveNodeFromNetworkStatement;

public class RemoveNodeBuilder {

    private final Object node;

    public final RemoveNodeFromNetworkStatement fromNetwork() {
        return new RemoveNodeFromNetworkStatement(node);
    }

    public RemoveNodeBuilder(Object node) {
        this.node = node;
    }
}

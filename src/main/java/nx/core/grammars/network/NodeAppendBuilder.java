/*
 * Builds append statements for a fixed parent node chosen through AppendFactory.forNode.
 */
package nx.core.grammars.network;

import nx.core.statements.v01.AppendStatement;

public class NodeAppendBuilder {

    private final Object node;

    public NodeAppendBuilder(Object node) {
        this.node = node;
    }

    public AppendStatement append(Object child) {
        // A null child is refused before any statement is built.
        if (child == null) {
            throw new IllegalArgumentException("Node, which is to be appended to, cannot be null.");
        }
        // The child goes first, then the parent node.
        return new AppendStatement(child, node);
    }
}

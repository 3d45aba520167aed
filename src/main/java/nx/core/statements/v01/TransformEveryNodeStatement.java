/*
 * Internal statement that hands the node and transformer to SubtreeBuilder and returns whatever
 * its build produces against the network passed to execute. The statement only carries the two
 * values and does no transforming itself.
 */
package nx.core.statements.v01;

import building.SubtreeBuilder;
import nx.core.domain.Transformer;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** A Tree holding a copy of the subtree of the node with every node transformed. */
public class TransformEveryNodeStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;
    private final Transformer transformer;

    public TransformEveryNodeStatement(Object node, Transformer transformer) {
        this.node = node;
        this.transformer = transformer;
    }

    @Override
    public Object execute(NetworkApi network) {
        return new SubtreeBuilder(node, transformer).build(network);
    }
}

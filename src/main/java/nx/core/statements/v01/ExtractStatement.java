package nx.core.statements.v01;

import building.TreeBuilder;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsQuery;
import nx.core.statements.NetworkStatement;

/** A new Tree rooted at the start node, linking the nodes below it up to those already in the given tree. */
public class ExtractStatement implements NetworkStatement, IsQuery, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object startNode;
    private final Tree tree;

    public ExtractStatement(Object startNode, Tree tree) {
        this.startNode = startNode;
        this.tree = tree;
    }

    @Override
    public Object execute(NetworkApi network) {
        // Building happens at execution, against the network passed then, so one statement can
        // extract from different networks.
        return new TreeBuilder(startNode, tree).build(network);
    }
}

/*
 * Collects the nodes of a tree for which network.isSameNode holds against the given node. It walks
 * the tree from its root, and a callback appends each hit to a list.
 */
package nx.core.statements.v01;

import java.util.ArrayList;
import java.util.List;

import building.TreeWalker;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsQuery;
import nx.core.statements.NetworkStatement;

/** The nodes of the tree which are the node (or match it, if it is a pattern). */
public class FindStatement implements NetworkStatement, IsQuery, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;
    private final Tree tree;

    public FindStatement(Object node, Tree tree) {
        this.node = node;
        this.tree = tree;
    }

    @Override
    public Object execute(final NetworkApi network) {
        final List found = new ArrayList();
        new TreeWalker(tree.getRootNode(), visited -> {
            if (network.isSameNode(visited, node)) {
                found.add(visited);
            }
            return null;
        }).visit(tree.getNetwork());
        return found;
    }
}

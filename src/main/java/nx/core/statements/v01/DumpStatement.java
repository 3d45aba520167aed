/*
 * Renders the subtree below a node as indented text. execute starts an empty buffer, and dump
 * appends the node's string form on its own line, then recurses depth-first into
 * network.getChildren.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsQuery;
import nx.core.statements.NetworkStatement;

/** The subtree at the node as text, one node a line, indented by depth. */
public class DumpStatement implements NetworkStatement, IsQuery, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;

    public DumpStatement(Object node) {
        this.node = node;
    }

    @Override
    public Object execute(NetworkApi network) {
        StringBuilder text = new StringBuilder();
        dump(network, node, "", text);
        return text.toString();
    }

    private static void dump(NetworkApi network, Object node, String indent, StringBuilder text) {
        text.append(indent).append(node).append('\n');
        // Each level adds two spaces, so a root, its child and a grandchild come out indented by
        // 0, 2 and 4 spaces. A node reached through two parents in the subtree is printed once per
        // path.
        for (Object child : network.getChildren(node)) {
            dump(network, child, indent + "  ", text);
        }
    }
}

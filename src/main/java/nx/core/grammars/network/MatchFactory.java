package nx.core.grammars.network;

import nx.core.domain.Tree;
import nxwb.util.Preconditions;

public class MatchFactory {

    /**
     * Start a match statement for the given node, which must not be a Tree.
     */
    public final NodeMatcher matching(Object nodeOfChecking) {
        // A Tree is a wrapper, not a node, so passing one fails when the statement is built.
        Preconditions.checkArgument(!(nodeOfChecking instanceof Tree),
                "Checked node should not be of type Tree<?> [%s]", nodeOfChecking);
        return new NodeMatcher(this, nodeOfChecking);
    }
}

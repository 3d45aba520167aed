package nx.core.grammars.network;

import nx.core.domain.Tree;

public class FindFactory {

    /**
     * Start a statement to find nodes inside a tree.
     *
     * @return a FindBuilder for further building the find statement object
     */
    public FindBuilder findIn(Tree tree) {
        // Only captures the tree; the node to find is supplied later.
        return new FindBuilder(tree);
    }
}

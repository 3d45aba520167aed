package nx.core.grammars.network;

import nx.core.domain.Tree;
import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.FindStatement;

public class FindBuilder {

    private final Tree tree;

    public FindBuilder(Tree tree) {
        this.tree = tree;
    }

    /**
     * Find the given node inside the previously provided tree.
     *
     * @param parentNode the definition of the node to be found
     * @return the fully created statement defining the find-operation
     */
    public NetworkStatement find(Object parentNode) {
        // The tree fixed in the constructor is reused for every call, so one builder can issue
        // several finds.
        return new FindStatement(parentNode, tree);
    }
}

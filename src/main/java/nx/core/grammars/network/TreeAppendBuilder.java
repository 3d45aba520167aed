/*
 * Counterpart of NodeAppendBuilder for a Tree target: append builds an AppendStatement from the
 * child and the held tree, typed as IsModifiying.
 */
package nx.core.grammars.network;

import nx.core.domain.Tree;
import nx.core.statements.IsModifiying;
import nx.core.statements.v01.AppendStatement;

public class TreeAppendBuilder {

    private final Tree tree;

    public IsModifiying append(Object child) {
        return new AppendStatement(child, tree);
    }

    public TreeAppendBuilder(Tree tree) {
        this.tree = tree;
    }
}

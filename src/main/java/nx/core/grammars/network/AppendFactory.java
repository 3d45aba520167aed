/*
 * Entry point for append statements: forNode and forTree each return a builder bound to the
 * target.
 */
package nx.core.grammars.network;

import nx.core.domain.Tree;

public class AppendFactory {

    public NodeAppendBuilder forNode(Object targetNode) {
        return new NodeAppendBuilder(targetNode);
    }

    public TreeAppendBuilder forTree(Tree targetTree) {
        return new TreeAppendBuilder(targetTree);
    }
}

package nx.core.grammars.nx;

import nx.core.CoreUtils;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Tree;

/**
 * Defines a tree at a root: evaluate(root).evaluate(network), or .build() in a new network.
 */
public class DefineTreeGrammar {

    public Definition evaluate(Object root) {
        return new Definition(root);
    }

    public static class Definition {

        private final Object root;

        Definition(Object root) {
            this.root = root;
        }

        public Tree evaluate(NetworkStatementHandler network) {
            // Each call wraps the given network in a separate Tree.
            return new Tree(network, root);
        }

        /**
         * Per the class comment, every call uses a new network, so two builds share no nodes.
         */
        public Tree build() {
            return CoreUtils.newTree(root);
        }
    }
}

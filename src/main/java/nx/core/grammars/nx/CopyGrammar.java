package nx.core.grammars.nx;

import nx.core.NetworkGrammars;
import nx.core.statements.v01.AppendStatement;

/**
 * Copies a node below a parent: evaluate(child).evaluate(parent).
 */
public class CopyGrammar {

    public Copy evaluate(Object child) {
        return new Copy(child);
    }

    public static class Copy {

        private final Object child;

        Copy(Object child) {
            this.child = child;
        }

        public AppendStatement evaluate(Object parent) {
            return NetworkGrammars.createAddressGrammar().forNode(parent).append(child);
        }
    }
}

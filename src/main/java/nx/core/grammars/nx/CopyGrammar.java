package nx.core.grammars.nx;

/**
 * Copies a node below a parent: evaluate(child).evaluate(parent).
 */
public class CopyGrammar {

    public ConstantGrammar evaluate(Object child) {
        // Nothing is copied here; the child is later appended as the same object.
        return new ConstantGrammar(child);
    }
}

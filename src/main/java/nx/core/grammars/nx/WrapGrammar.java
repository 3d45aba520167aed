package nx.core.grammars.nx;

/**
 * Grammar on a given node; offers no statements yet.
 */
public class WrapGrammar {

    private final Object node;

    public WrapGrammar(Object node) {
        this.node = node;
    }
}

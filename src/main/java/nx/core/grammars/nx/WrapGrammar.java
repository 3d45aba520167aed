package nx.core.grammars.nx;

/**
 * Grammar on a given node; offers no statements yet.
 */
public class WrapGrammar {

    public WrapGrammar(Object node) {
    }
}

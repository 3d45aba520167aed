package nx.core.grammars.nx;

/**
 * Offers no statements yet.
 */
public class SelectGrammar {

}

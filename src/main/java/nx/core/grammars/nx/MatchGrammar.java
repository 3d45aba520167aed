package nx.core.grammars.nx;

import nx.core.grammars.network.MatchFactory;

/**
 * The match grammar: matching(node).isDefined(), .hasChild(child), .matches(prototype).
 */
public class MatchGrammar extends MatchFactory {

}

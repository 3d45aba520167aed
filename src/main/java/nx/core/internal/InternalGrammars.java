package nx.core.internal;

import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.grammars.nx.ResolveGrammar;

public class InternalGrammars {

    /** Makes the statement a NetworkStatement of the public grammar. */
    public static ResolveGrammar wrap(AbstractNetworkStatement statement) {
        // The statement is evaluated later, through the handler.
        return new ResolveGrammar(statement);
    }
}

package nx.core.grammars.nx;

import nx.core.NetworkStatementHandler;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.NetworkStatement;

/**
 * A statement of the public grammar which is evaluated as the statement it wraps.
 */
public class ResolveGrammar implements NetworkStatement {

    /**
     * Changing this breaks the deserialization of statements that were stored earlier.
     */
    private static final long serialVersionUID = 1L;

    private final AbstractNetworkStatement statement;

    public ResolveGrammar(AbstractNetworkStatement statement) {
        this.statement = statement;
    }

    @Override
    public Object evaluate(Object network) {
        // Hands the wrapped statement to the handler, so any handler type can process it; the
        // network must be a NetworkStatementHandler.
        return ((NetworkStatementHandler) network).handle(statement);
    }
}

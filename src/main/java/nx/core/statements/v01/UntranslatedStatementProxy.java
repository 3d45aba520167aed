/*
 * Wrapper whose execute hands the held statement straight to network.handle, so the statement runs
 * through the handler rather than being executed by the proxy.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkApi;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.internal.ExecutableStatement;

/** Evaluates the statement as it is: StatementRewriter leaves the proxy alone. */
public class UntranslatedStatementProxy implements ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final AbstractNetworkStatement statement;

    public UntranslatedStatementProxy(AbstractNetworkStatement statement) {
        this.statement = statement;
    }

    @Override
    public Object execute(NetworkApi network) {
        return network.handle(statement);
    }
}

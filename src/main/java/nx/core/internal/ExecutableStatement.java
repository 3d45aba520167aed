package nx.core.internal;

import nx.core.NetworkStatementHandler;
import nx.core.domain.NetworkApi;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement which a NetworkApi computes itself; any other handler is handed the statement,
 * so that evaluate(handler) always equals handler.handle(statement).
 */
public interface ExecutableStatement extends AbstractNetworkStatement {

    Object execute(NetworkApi network);

    @Override
    default Object evaluate(Object network) {
        // Only a NetworkApi runs execute. A handler whose handle calls evaluate with itself would
        // recurse forever.
        if (network instanceof NetworkApi) {
            return execute((NetworkApi) network);
        }
        return ((NetworkStatementHandler) network).handle(this);
    }
}

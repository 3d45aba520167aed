package nxwb.statements;

import nx.core.grammars.network.AbstractNetworkStatement;
import nxwb.versions.VersionStores;

/**
 * Executes each statement against a new version store, giving the version it creates.
 */
public class StatementExecutor {

    private static final StatementExecutor INSTANCE = new StatementExecutor();

    public static StatementExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * @return the result of the statement; for a modifying statement the new version
     */
    public Object execute(AbstractNetworkStatement statement) {
        // A default version store is created for every call, so statements share nothing. The
        // singleton holds no state.
        return VersionStores.createDefault().handle(statement);
    }
}

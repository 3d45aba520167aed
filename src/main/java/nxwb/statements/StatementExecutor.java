package nxwb.statements;

import nx.core.grammars.network.AbstractNetworkStatement;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

/**
 * Executes statements against a version store of its own, giving the versions they create.
 */
public class StatementExecutor {

    private static final StatementExecutor INSTANCE = new StatementExecutor();

    private final VersionStore store = VersionStores.createDefault();

    public static StatementExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * @return the result of the statement; for a modifying statement the new version
     */
    public synchronized Object execute(AbstractNetworkStatement statement) {
        return store.handle(statement);
    }
}

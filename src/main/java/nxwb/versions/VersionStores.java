package nxwb.versions;

import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;

public class VersionStores {

    /** A version store over a new in-memory network. */
    public static VersionStore createDefault() {
        // Each call builds a fresh network, so stores from separate calls share no nodes or
        // versions.
        return from(GrammarFactory.createJavaNetwork());
    }

    /** A version store that runs its statements on the given network. */
    public static VersionStore from(NetworkStatementHandler network) {
        return new NetworkVersionStore(network);
    }
}

package nx.core.internal;

import java.util.List;

import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.NetworkApi;

/**
 * Copies the subtree below a node of one network below a node of another network.
 */
public class TreeApplier {

    public static void apply(NetworkStatementHandler source, Object sourceNode, NetworkApi destination, Object destinationNode) {
        for (Object child : (List<?>) source.handle(NetworkGrammars.createNetworkGrammar().childrenOf(sourceNode))) {
            destination.createAddressable(destinationNode, child);
            apply(source, child, destination, child);
        }
    }
}

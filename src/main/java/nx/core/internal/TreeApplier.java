package nx.core.internal;

import java.util.List;

import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.NetworkApi;

/**
 * Copies the subtree below a node of one network below a node of another network; a connection is made once.
 */
public class TreeApplier {

    public static void apply(NetworkStatementHandler source, Object sourceNode, NetworkApi destination, Object destinationNode) {
        for (Object child : (List<?>) source.handle(NetworkGrammars.createChildrenGrammar().childrenOf(sourceNode))) {
            // Existing connections are skipped; createAddressable would otherwise list the child
            // twice when applying again.
            if (!destination.hasChild(destinationNode, child)) {
                destination.createAddressable(destinationNode, child);
            }
            // The same child object becomes the next destination node, so it must be defined in
            // the destination.
            apply(source, child, destination, child);
        }
    }
}

package nx.core.grammars.nx;

import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Evaluator;

public class RootGrammar {

    /** Evaluated on a network, answers the id of the root above the node, found by following the owners. */
    public Evaluator evaluate(final Object node) {
        return network -> {
            NetworkStatementHandler handler = (NetworkStatementHandler) network;
            Object root = node;
            Object owner;
            // Follows owners until ownerOf answers null. Example: node owned by b, b owned by
            // rootless c, answers c's id. An owner cycle never ends.
            while ((owner = handler.handle(NetworkGrammars.createOwnerGrammar().ownerOf(root))) != null) {
                root = owner;
            }
            return handler.handle(NetworkGrammars.createNodeIdGrammar().nodeIdOf(root));
        };
    }
}

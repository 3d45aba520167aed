package nx.core.domain;

import java.io.Serializable;

import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NetworkStatement;

public class Tree implements Serializable {

    private static final long serialVersionUID = 1L;
    private final NetworkStatementHandler network;
    private final Object rootNode;

    /**
     * Create a tree of nodes starting from a root node in the related network.
     * If the root node is not yet defined in the network, it is defined there.
     */
    public Tree(NetworkStatementHandler network, Object rootNode) {
        this.network = network;
        this.rootNode = rootNode;
        InternalNetworkStatement definedCheck = GrammarFactory.createMatchGrammar().matching(rootNode).isDefined();
        // The cast requires isDefined to evaluate to a Boolean; a null result fails on unboxing.
        if (!(Boolean) definedCheck.evaluate(network)) {
            NetworkStatement rootCreation = GrammarFactory.put(rootNode);
            rootCreation.evaluate(network);
        }
    }

    public NetworkStatementHandler getNetwork() {
        return this.network;
    }

    public Object getRootNode() {
        return this.rootNode;
    }
}

/*
 * Holds the node picked in MatchFactory.matching and turns it into one of three statements about
 * it: matches against a prototype, hasChild, or isDefined. Tree relies on isDefined to decide
 * whether the root must be put into the network.
 */
package nx.core.grammars.network;

import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.MatchesStatement;

public final class NodeMatcher {

    /**
     * Package-private link to the creating factory; no method here reads it.
     */
    final MatchFactory factory;

    private final Object node;

    public NodeMatcher(MatchFactory factory, Object node) {
        this.factory = factory;
        this.node = node;
    }

    public InternalNetworkStatement matches(Object prototype) {
        return new MatchesStatement(node, prototype);
    }

    public NetworkStatement hasChild(Object child) {
        return new HasChildStatement(node, child);
    }

    public InternalNetworkStatement isDefined() {
        return new IsDefinedStatement(node);
    }
}

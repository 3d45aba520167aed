package nx.core.statements.v01;

import applying.NodeChecker;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.InternalNetworkStatement;

/** Whether the node matches the prototype: a node, a pattern or a Tree of patterns. */
public class MatchesStatement implements InternalNetworkStatement, ExecutableStatement {

    private static final long serialVersionUID = 1L;
    private final Object node;
    private final Object prototype;

    public MatchesStatement(Object node, Object prototype) {
        this.node = node;
        this.prototype = prototype;
    }

    @Override
    public Object execute(NetworkApi network) {
        // All three prototype kinds go through NodeChecker, evaluated against the network given at
        // execution.
        return new NodeChecker(node, prototype).matches(network);
    }
}

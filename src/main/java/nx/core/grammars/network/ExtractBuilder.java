/*
 * Second step of an extract statement: StartingAtFactory supplies the start node, and extractFrom
 * pairs it with a tree.
 */
package nx.core.grammars.network;

import nx.core.domain.Tree;
import nx.core.statements.NetworkStatement;
import nx.core.statements.v01.ExtractStatement;

public class ExtractBuilder {

    private final Object startNode;

    public ExtractBuilder(Object startNode) {
        this.startNode = startNode;
    }

    public NetworkStatement extractFrom(Tree tree) {
        return new ExtractStatement(startNode, tree);
    }
}

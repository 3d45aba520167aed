/*
 * Starts an extract statement from a start node, refusing null before returning the
 * ExtractBuilder.
 */
package nx.core.grammars.network;

import nxwb.util.Preconditions;

public class StartingAtFactory {

    public ExtractBuilder startingAt(Object startingAtNode) {
        Preconditions.checkNotNull(startingAtNode, "startingAtNode must not be <null>.");
        return new ExtractBuilder(startingAtNode);
    }
}

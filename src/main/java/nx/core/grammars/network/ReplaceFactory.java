/*
 * Starts a replace statement by fixing the node to be replaced.
 */
package nx.core.grammars.network;

public class ReplaceFactory {

    public ReplaceBuilder replace(Object nodeToBeReplaced) {
        return new ReplaceBuilder(nodeToBeReplaced);
    }
}

/*
 * Starts an insert statement by fixing the parent that receives the node.
 */
package nx.core.grammars.network;

public class InsertFactory {

    public InsertIntoBuilder into(Object parent) {
        return new InsertIntoBuilder(parent);
    }
}

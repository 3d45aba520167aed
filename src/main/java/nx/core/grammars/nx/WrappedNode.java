/*
 * Holds a node until at supplies its address, then pairs both as an AddressableValue.
 */
package nx.core.grammars.nx;

import nx.core.decorators.v01.AddressableValue;

public class WrappedNode {

    private final Object node;

    public WrappedNode(Object node) {
        this.node = node;
    }

    public AddressableValue at(String uri) {
        return new AddressableValue(uri, node);
    }
}

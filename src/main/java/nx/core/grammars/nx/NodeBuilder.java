/*
 * Two paths end in an AddressableValue. define hands the node to a WrappedNode, while name stores
 * the address in this builder for the next value call.
 */
package nx.core.grammars.nx;

import nx.core.decorators.v01.AddressableValue;

/**
 * Builds addressable nodes: define(value).at(uri), or name(uri).value(value).
 */
public class NodeBuilder {

    private String name;

    public WrappedNode define(Object node) {
        return new WrappedNode(node);
    }

    public NodeBuilder name(String name) {
        this.name = name;
        return this;
    }

    public AddressableValue value(Object value) {
        return new AddressableValue(name, value);
    }
}

/*
 * NodeSerializer that refuses to produce serialized forms and throws IllegalStateException naming
 * the node, while deserialize hands the serialized node back unchanged.
 */
package nxwb.client;

import nx.core.Addressable;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;

final class UnsupportedNodeSerializer implements NodeSerializer
{

    @Override
    public SerializedNode serialize(Object node)
    {
        throw new IllegalStateException("Node serialization not supported for NxAbstractClient." +
                " Node [" + node + "] could not be serialized");
    }

    @Override
    public Object deserialize(SerializedNode serializedNode)
    {
        // Returns the SerializedNode itself rather than a decoded object, so callers receive the
        // raw serialized form.
        return serializedNode;
    }

    @Override
    public AddressableSerializedNode serializeAddressable(Addressable n)
    {
        throw new IllegalStateException("Node deserialization not supported for NxAbstractClient." +
                " Node [" + n + "] could not be deserialized");
    }
}

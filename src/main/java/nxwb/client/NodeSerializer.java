/*
 * Converts network nodes to and from SerializedNode form, with a separate method that produces the
 * addressable form for Addressable nodes.
 */
package nxwb.client;

import nx.core.Addressable;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;

public interface NodeSerializer
{
    SerializedNode serialize(Object node);

    AddressableSerializedNode serializeAddressable(Addressable n);

    Object deserialize(SerializedNode serializedNode);
}

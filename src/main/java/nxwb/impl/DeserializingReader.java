/*
 * Read-side transform used by EncryptingConnectionsWrapper that deserializes serialized nodes with
 * the node serializer and rewraps the result like the input. An AddressableSerializedNode is
 * reduced to a plain SerializedNode of its data before deserialization; any other value passes
 * through unchanged.
 */
package nxwb.impl;

import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;
import nx.core.utils.NullChecks;
import nxwb.client.NodeSerializer;
import nxwb.sync.StatementTransform;

class DeserializingReader implements StatementTransform
{

    final  NodeSerializer serializer;



    @Override
    public Object transform(Object cons)
    {

        final Object value = NullChecks.unwrap(cons);

        SerializedNode node;

        if(value instanceof SerializedNode)
            node =((SerializedNode) value);
        else if(value instanceof AddressableSerializedNode)
            node =new SerializedNode(((AddressableSerializedNode) value).getData());
        else
            return cons;

        Object data = serializer.deserialize(node);

        return NullChecks.rewrap(cons,data);
    }

    final EncryptingConnectionsWrapper owner;

    DeserializingReader(EncryptingConnectionsWrapper owner, NodeSerializer serializer)
    {
        this.owner = owner;


        this.serializer = serializer;
    }
}

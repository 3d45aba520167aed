/*
 * Turns nodes into Base64 text of the bytes a Codec writes, and back again: both serialize methods
 * share write, and deserialize reverses it by decoding the Base64 and reading with the same codec.
 */
package nxwb.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import app.codec.Codec;
import nx.core.Addressable;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.SerializedNode;
import nxwb.client.NodeSerializer;

/**
 * Serializes nodes with a {@link Codec}; the bytes are kept as Base64 text.
 */
final class CodecNodeSerializer implements NodeSerializer
{
    final Codec codec;

    CodecNodeSerializer(Codec codec)
    {
        this.codec = codec;
    }

    private String write(Object node)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.write(node, out);
        // Base64 lets the bytes be held as the String that a SerializedNode keeps.
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    @Override
    public SerializedNode serialize(Object node)
    {
        return new SerializedNode(write(node));
    }

    @Override
    public AddressableSerializedNode serializeAddressable(Addressable n)
    {
        // The uri is kept beside the data so that the node's address is known without decoding it.
        return new AddressableSerializedNode(write(n), n.getUri());
    }

    @Override
    public Object deserialize(SerializedNode serializedNode)
    {
        return codec.read(new ByteArrayInputStream(Base64.getDecoder().decode(serializedNode.getData())));
    }
}

package nxwb.serialization;

import app.codec.CodecFactory;
import nxwb.client.NodeSerializer;

public class NodeSerializerFactory
{
    /**
     * Creates a serializer that writes nodes with the default codec.
     */
    public static NodeSerializer create()
    {
        // Each call creates a fresh codec factory and serializer.
        return new CodecNodeSerializer(CodecFactory.create().getCodec());
    }
}

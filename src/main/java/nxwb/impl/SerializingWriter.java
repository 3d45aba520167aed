/*
 * Write-side transform for EncryptingConnectionsWrapper that serializes values the filter does not
 * accept and rewraps the result like the input.
 */
package nxwb.impl;

import nx.core.Addressable;
import nx.core.utils.NullChecks;
import nxwb.client.Filter;
import nxwb.client.NodeSerializer;
import nxwb.sync.StatementTransform;

class SerializingWriter implements StatementTransform
{
    final Filter filter;

    final NodeSerializer serializer;

    @Override
    public Object transform(Object cons)
    {
        final Object value = NullChecks.unwrap(cons);


        // An accepted value is returned as the original, still wrapped input, with no
        // serialization.
        if(filter.accepts(value))
            return cons;

        final Object reply;

        // Addressable values go through serializeAddressable and all others through serialize;
        // with UnsupportedNodeSerializer both calls throw.
        if(value instanceof Addressable)
        {
            reply = serializer.serializeAddressable((Addressable)value);
        }
        else
            reply = serializer.serialize(value);

        return NullChecks.rewrap(cons,reply);
    }

    final EncryptingConnectionsWrapper owner;

    SerializingWriter(EncryptingConnectionsWrapper owner, Filter filter, NodeSerializer serializer)
    {
        this.owner = owner;

        this.filter = filter;

        this.serializer = serializer;
    }
}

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
        final Object d0 = NullChecks.unwrap(cons);


        if(filter.accepts(d0))
            return cons;

        final Object reply;

        if(d0 instanceof Addressable)
        {
            reply = serializer.serializeAddressable((Addressable)d0);
        }
        else
            reply = serializer.serialize(d0);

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

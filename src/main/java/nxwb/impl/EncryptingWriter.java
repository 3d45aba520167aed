/*
 * Write-side transform for EncryptingConnections. It resolves the address of the outgoing
 * statement, finds the converter for a matching prefix, serializes the unwrapped value and
 * converts the serialized text. The result is stored as an encrypted node and rewrapped like the
 * input. Input passes through when no prefix is registered, and references pass through
 * unconverted.
 */
package nxwb.impl;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.EncryptedNode;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NullChecks;
import nxwb.client.NodeSerializer;
import mapping.NameConverter;
import nxwb.sync.StatementTransform;

class EncryptingWriter implements StatementTransform
{

    final NetworkStatementHandler network;

    final  NodeSerializer serializer;

    @Override
    public Object transform(Object cons)
    {
        String addr;

        if(encryptingConnections.handlersByPrefix.size() == 0)
            return cons;

        // Addressable input supplies its URI directly; other statements get their address by
        // evaluation through the root grammar against the network handler.
        if(cons instanceof Addressable)
            addr =  ((Addressable)cons).getUri();
        else
            addr = (String) GrammarFactory.createRootGrammar().evaluate(cons).evaluate(network);

        final NameConverter converter = encryptingConnections.findHandler(addr);

        final Object value = NullChecks.unwrap(cons);

        // The address is resolved before this check, but a Reference value is returned as is,
        // without serialization or conversion.
        if(value instanceof Reference)
            return cons;

        String serialized = serializer.serialize(value).getData();

        String data = converter.convert(serialized);

        // Addressable input keeps its URI in an AddressableEncryptedNode; other input becomes a
        // plain EncryptedNode.
        Object encrypted =  cons instanceof Addressable? new AddressableEncryptedNode(data,((Addressable) cons).getUri()):new EncryptedNode(data);

        return NullChecks.rewrap(cons,encrypted);
    }

    final EncryptingConnections encryptingConnections;

    EncryptingWriter(EncryptingConnections encryptingConnections, NetworkStatementHandler network, NodeSerializer serializer)
    {
        this.encryptingConnections = encryptingConnections;

        this.network = network;

        this.serializer = serializer;
    }
}

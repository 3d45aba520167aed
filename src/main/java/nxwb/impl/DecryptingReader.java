/*
 * Read-side transform used by EncryptingConnections to turn encrypted nodes back into objects. It
 * resolves the statement's address and picks the NameConverter registered for a matching prefix.
 * It then reverts the encrypted text, deserializes the result and rewraps it the same way the
 * input was wrapped. Input is returned unchanged when no prefix is registered or when the
 * unwrapped value is not an encrypted node.
 */
package nxwb.impl;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.EncryptedNode;
import nx.core.nodes.v01.SerializedNode;
import nx.core.utils.NullChecks;
import nxwb.client.NodeSerializer;
import mapping.NameConverter;
import nxwb.sync.StatementTransform;

class DecryptingReader implements StatementTransform
{

    final NetworkStatementHandler network;

    final NodeSerializer serializer;

    @Override
    public Object transform(Object cons)
    {
        String addr;

        // With no prefix handlers registered, the transform returns at once and skips address
        // evaluation entirely.
        if(encryptingConnections.handlersByPrefix.size() == 0)
            return cons;

        // Addressable input supplies its URI directly; any other statement gets its address by
        // evaluating it through the root grammar against the network handler.
        if(cons instanceof Addressable)
            addr =  ((Addressable)cons).getUri();
        else
            addr = (String) GrammarFactory.createRootGrammar().evaluate(cons).evaluate(network);

        final NameConverter converter = encryptingConnections.findHandler(addr);

        // The value is unwrapped before the type checks, so a wrapped encrypted node is still
        // recognised.
        final Object value = NullChecks.unwrap(cons);

        String encrypted;

        if(value instanceof EncryptedNode)
            encrypted = ((EncryptedNode) value).getData();
        else if(value instanceof AddressableEncryptedNode)
            encrypted = ((AddressableEncryptedNode) value).getData();
        else
            return cons;

        String decoded = converter.revert(encrypted);

        Object deserialized = serializer.deserialize(new SerializedNode(decoded));

        // The deserialized object goes back inside the same wrapper the input had.
        return NullChecks.rewrap(cons,deserialized);
    }

    final EncryptingConnections encryptingConnections;

    DecryptingReader(EncryptingConnections owner, NetworkStatementHandler network, NodeSerializer serializer)
    {
        this.encryptingConnections = owner;

        this.network = network;

        this.serializer = serializer;
    }
}

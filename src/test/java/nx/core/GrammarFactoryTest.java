/*
 * Checks how references compare and resolve. References to the same address are equal whether they
 * are typed, built from a uri or taken from a wrapped node. A plain value placed in a network is
 * given an address below its parent's, and that address resolves back to the value.
 */
package nx.core;

import static nx.core.CoreKit.*;
import static org.junit.Assert.*;

import org.junit.Test;

import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.TypedReferenceData;

public class GrammarFactoryTest {

    @Test
    public void referencesToTheSameAddressAreEqual() {
        String uri = "nx://t/n";
        AddressableValue wrapped = NodeFactory.wrapNode(42).at(uri);
        assertEquals(wrapped, NodeFactory.createBuilder().name(uri).value(42));
        Reference typed = GrammarFactory.typedReferenceTo(uri, Integer.class);
        assertEquals(Integer.class, ((TypedReferenceData) typed).getType());
        assertEquals(GrammarFactory.referenceTo(uri), GrammarFactory.referenceOf(wrapped));
        // Typed and untyped references to one address are equal and have equal hashes, so the type
        // takes no part in equality.
        assertEquals(GrammarFactory.referenceTo(uri), typed);
        assertEquals(typed.hashCode(), GrammarFactory.referenceTo(uri).hashCode());
        assertNotEquals(GrammarFactory.referenceTo(uri), GrammarFactory.referenceTo(uri + "/m"));
        assertEquals(GrammarFactory.referenceTo(uri), GrammarFactory.evaluateValue(wrapped));

        NetworkStatementHandler net = GrammarFactory.createJavaNetwork();
        tree(net, wrapped, wrapped, "v");
        assertSame(wrapped, CoreUtils.createGrammar(wrapped).inNetwork(net));
        // A plain value without an address comes back wrapped in a TemporaryAddressableDecorator.
        Addressable decorated = CoreUtils.createGrammar("v").inNetwork(net);
        assertEquals("v", ((TemporaryAddressableDecorator) decorated).getValue());
        Reference reference = GrammarFactory.referenceOf(decorated);
        assertEquals(ref(net, "v"), reference);
        assertEquals(reference, GrammarFactory.referenceOf(CoreUtils.createGrammar("v").evaluate(uri + "/node1")));
        assertEquals("v", GrammarFactory.resolveReference(reference).evaluate(net));
        assertEquals(wrapped, GrammarFactory.resolveReference(typed).evaluate(net));
    }
}

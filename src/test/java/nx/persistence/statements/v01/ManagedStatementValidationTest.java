package nx.persistence.statements.v01;

import static nx.core.CoreKit.*;
import static nx.core.NetworkGrammars.*;
import static org.junit.Assert.*;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.persistence.validationmessages.v01.*;

public class ManagedStatementValidationTest {

    private final NetworkStatementHandler net = GrammarFactory.createJavaNetwork();
    private final Reference free = GrammarFactory.referenceTo("nx://t/free");

    /** Asserts the message the statement is refused with (or IsPossible) and answers its description. */
    private String check(Class<?> expected, ManagedModifiyingStatement statement) {
        ValidationMessage message = statement.validate(net);
        assertEquals(expected, message.getClass());
        assertEquals(expected != IsPossible.class, ValidationMessages.hasViolation(message));
        return message.describe(statement);
    }

    private ManagedModifiyingStatement removeConnection(Reference parent, Reference child) {
        return new ManagedRemoveConnectionStatement(createWriteGrammar().fromReference(child).from(parent));
    }

    @Test
    public void refusedModifications() {
        tree(net, "r", "r", "a", "a", "b");
        Reference r = ref(net, "r"), a = ref(net, "a"), b = ref(net, "b");
        assertEquals("Node to be appended to [f] is not defined in network. Cannot append [b]",
                check(NodeToBeAppendedToNotDefined.class, new ManagedAppendStatement(createAddressGrammar().forNode("f").append("b"))));
        assertEquals("Connection between nodes [r -> a] is already defined in network. Cannot append node.",
                check(ConnectionAlreadyDefined.class, new ManagedAppendStatement(createAddressGrammar().forNode("r").append("a"))));
        assertEquals("Node to be inserted to [f] is not defined in network. Cannot insert [b] at position [2]",
                check(NodeToBeAppendedToNotDefined.class, new ManagedInsertStatement(createStreamGrammar().into("f").node("b").atIndex(2))));
        assertEquals("Connection between nodes [r -> a] is already defined in network. Cannot insert node at position [0]",
                check(ConnectionAlreadyDefined.class, new ManagedInsertStatement(createStreamGrammar().into("r").node("a").atIndex(0))));
        assertEquals("Node [a] is already defined in network. Node cannot be put into network.",
                check(NodeAlreadyDefined.class, new ManagedPutStatement(createChannelGrammar().put("a"))));
        assertTrue(check(OriginatingNodeNotDefined.class, removeConnection(free, a)).startsWith("Originating node [" + free + "]"));
        assertTrue(check(TargetNodeNotDefined.class, removeConnection(r, free)).startsWith("Target node [" + free + "]"));
        assertEquals("Nodes are not connected [" + r + " -> " + b + "]. Connection between nodes cannot be removed.",
                check(ConnectionNotDefined.class, removeConnection(r, b)));
        assertEquals("Node [" + a + "] cannot be removed from its primary parents. It still has children: [[b]].",
                check(NodeToBeRemovedHasChildren.class, removeConnection(r, a)));
        assertEquals("Node to be removed [f] is not defined in network. Node cannot be removed from network.",
                check(NodeNotDefined.class, new ManagedRemoveFromNetworkStatement(createWriteGrammar().fromNode("f").fromNetwork())));
        assertEquals("Node [f] cannot be replaced with [b] as it is not defined in network.",
                check(NodeToBeReplacedNotDefined.class, new ManagedReplaceStatement(createLinkGrammar().replace("f").with("b"))));

        check(IsPossible.class, new ManagedAppendStatement(createAddressGrammar().forNode("b").append("a")));
        check(IsPossible.class, new ManagedPutStatement(createChannelGrammar().put("f")));
        check(IsPossible.class, removeConnection(a, b));
        check(IsPossible.class, new ManagedRemoveFromNetworkStatement(createWriteGrammar().fromNode("a").fromNetwork()));
        check(IsPossible.class, new ManagedReplaceStatement(createLinkGrammar().replace("a").with("A")));
        check(IsPossible.class, new ManagedLeaveUnchangedStatement());
        // a refused managed statement changes nothing and answers null
        assertNull(net.handle(new ManagedAppendStatement(createAddressGrammar().forNode("r").append("a"))));
        assertNotNull(net.handle(removeConnection(a, b)));
        assertEquals("r\n  a\n", dump(net, "r"));
    }
}

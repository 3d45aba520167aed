/*
 * Checks the validation of managed modifying statements against a network holding r -> a -> b.
 * Each wrong case is refused with its own ValidationMessage class, whose description names the
 * nodes involved, and two legal cases yield IsPossible. check asserts the message class and that
 * hasViolation is true for every class but IsPossible. It also asserts a part of the text that
 * describe produces for the statement.
 */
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
    /**
     * A reference to an address that is never put in the network.
     */
    private final Reference free = GrammarFactory.referenceTo("nx://t/free");

    /** Asserts the message the statement is refused with (or IsPossible) and a part of its description. */
    private void check(Class<?> expected, String described, ManagedModifiyingStatement statement) {
        ValidationMessage message = statement.validate(net);
        assertEquals(expected, message.getClass());
        assertEquals(expected != IsPossible.class, ValidationMessages.hasViolation(message));
        // The full description serves as the assertion message, so a failure shows the actual
        // text.
        assertTrue(message.describe(statement), message.describe(statement).contains(described));
    }

    private ManagedModifiyingStatement removeConnection(Reference parent, Reference child) {
        return new ManagedRemoveConnectionStatement(createRemoveGrammar().fromReference(child).from(parent));
    }

    @Test
    public void refusedModifications() {
        tree(net, "r", "r", "a", "a", "b");
        Reference r = ref(net, "r"), a = ref(net, "a"), b = ref(net, "b");
        // f was never put, so there is nothing to append b to.
        check(NodeToBeAppendedToNotDefined.class, "appended to [f] is not defined in network. Cannot append [b]",
                new ManagedAppendStatement(createAppendGrammar().forNode("f").append("b")));
        check(ConnectionAlreadyDefined.class, "[r -> a] is already defined",
                new ManagedAppendStatement(createAppendGrammar().forNode("r").append("a")));
        check(NodeToBeAppendedToNotDefined.class, "inserted to [f] is not defined in network. Cannot insert [b] at position [2]",
                new ManagedInsertStatement(createInsertGrammar().into("f").node("b").atIndex(2)));
        // The insert messages name the position, here 2 or 0.
        check(ConnectionAlreadyDefined.class, "[r -> a] is already defined in network. Cannot insert node at position [0]",
                new ManagedInsertStatement(createInsertGrammar().into("r").node("a").atIndex(0)));
        check(NodeAlreadyDefined.class, "Node [a] is already defined", new ManagedPutStatement(createPutGrammar().put("a")));
        check(OriginatingNodeNotDefined.class, "Originating node [" + free + "]", removeConnection(free, a));
        check(TargetNodeNotDefined.class, "Target node [" + free + "]", removeConnection(r, free));
        // r and b are both defined, but b hangs below a, not below r.
        check(ConnectionNotDefined.class, "not connected [" + r + " -> " + b + "]", removeConnection(r, b));
        // a cannot lose its parent while b is still below it, and the message lists those
        // children.
        check(NodeToBeRemovedHasChildren.class, "[" + a + "] cannot be removed from its primary parents. It still has children: [[b]]",
                removeConnection(r, a));
        check(NodeNotDefined.class, "removed [f] is not defined", new ManagedRemoveFromNetworkStatement(createRemoveGrammar().fromNode("f").fromNetwork()));
        check(NodeToBeReplacedNotDefined.class, "[f] cannot be replaced with [b]", new ManagedReplaceStatement(createReplaceGrammar().replace("f").with("b")));

        // The connection b -> a does not exist yet and both nodes are defined, so the append
        // passes.
        check(IsPossible.class, "No violations", new ManagedAppendStatement(createAppendGrammar().forNode("b").append("a")));
        // b has no children, so its connection from a may be removed.
        check(IsPossible.class, "No violations", removeConnection(a, b));
    }
}

/*
 * Checks that NodeApplier adds a value or a whole tree below a node of a Java network. It also
 * checks that NodeChecker answers true or false by comparing a node, or the subtree under it, with
 * a given value or tree, while the network stays as it was.
 */
package applying;

import static nx.core.CoreKit.*;
import static org.junit.Assert.*;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;

public class NodeApplierTest {

    private final NetworkStatementHandler net = GrammarFactory.createJavaNetwork();

    @Test
    public void appliesValuesAndTrees() {
        tree(net, "r");
        new NodeApplier("r", "b", null).evaluate(net);
        // With index 0 the value is inserted first, so a ends up before the earlier appended b;
        // with null the value is appended at the end.
        new NodeApplier("r", "a", 0).evaluate(net);
        new NodeApplier("r", tree("t", "t", "u", "u", "v"), null).evaluate(net);
        assertEquals("r\n  a\n  b\n  t\n    u\n      v\n", dump(net, "r"));
    }

    @Test
    public void checksWithoutChangingTheNetwork() {
        tree(net, "r", "r", "a", "a", "x");
        assertEquals(true, new NodeChecker("a", "a").evaluate(net));
        assertEquals(false, new NodeChecker("a", "x").evaluate(net));
        assertEquals(true, new NodeChecker("r", tree("r", "r", "a", "a", "x")).evaluate(net));
        assertEquals(false, new NodeChecker("r", tree("r", "r", "a", "a", "y")).evaluate(net));
        assertEquals(false, new NodeChecker("a", tree("r")).evaluate(net));
        assertEquals("r\n  a\n    x\n", dump(net, "r"));
        assertFalse(defined(net, "y"));
    }
}

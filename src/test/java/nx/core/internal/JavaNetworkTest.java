/*
 * Exercises the statements of a Java network through its handle method. Put, append, insert,
 * remove, replace and leave-unchanged change the network, while owner, id, reference, children,
 * matching, find, extract and transform statements query it. Further tests cover a node with more
 * than one parent and a failed insert that must leave the network as it was. Others cover a shared
 * node inside an appended tree, and statements passed through a forwarding handler or to a
 * serialized tree.
 */
package nx.core.internal;

import static nx.core.CoreKit.*;
import static nx.core.GrammarFactory.*;
import static nx.core.NetworkGrammars.*;
import static org.junit.Assert.*;

import java.io.*;
import java.util.Arrays;

import org.junit.Test;

import nx.core.*;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.*;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.grammars.network.TransformEveryNodeBuilder;
import nx.core.nodes.v01.Reference;

public class JavaNetworkTest {

    private final NetworkStatementHandler net = createJavaNetwork();

    private Object run(AbstractNetworkStatement statement) {
        return net.handle(statement);
    }

    private boolean matches(Object node, Object prototype) {
        return (Boolean) run(createMatchingGrammar().matching(node).matches(prototype));
    }

    @Test
    public void modifyingStatements() {
        assertTrue(run(createPutGrammar().put("r")) instanceof Valued);
        // Evaluating a statement against the network does the same as passing it to handle.
        assertNotNull(createAppendGrammar().forNode("r").append("b").evaluate(net));
        // Appending a tree copies its root and its children into this network.
        assertNotNull(run(createAppendGrammar().forNode("r").append(tree("s", "s", "leaf"))));
        assertNotNull(run(createInsertGrammar().into("r").node("a").atIndex(0)));
        assertEquals("r\n  a\n  b\n  s\n    leaf\n", dump(net, "r"));
        // Removing only the connection r -> a leaves a defined, while removing s from the network
        // drops it altogether.
        assertNotNull(run(createRemoveGrammar().fromReference(ref(net, "a")).from(ref(net, "r"))));
        assertNotNull(run(createRemoveGrammar().fromNode("s").fromNetwork()));
        assertTrue("a removed connection keeps the node", defined(net, "a"));
        assertFalse(defined(net, "s"));
        run(createAppendGrammar().forNode("b").append("c"));
        // Replacing b keeps its child c under the new node B and leaves b undefined.
        assertNotNull(run(createReplaceGrammar().replace("b").with("B")));
        assertNotNull(run(createLeaveUnchangedStatement()));
        assertEquals("r\n  B\n    c\n", dump(net, "r"));
        assertFalse(defined(net, "b"));
    }

    @Test
    public void queries() {
        AddressableValue root = node("root");
        // The links give root -> a, root -> b and a -> 7.
        tree(net, root, root, "a", root, "b", "a", 7);
        assertEquals(root, run(createOwnerGrammar().ownerOf("a")));
        assertEquals("nx://t/root", run(createNodeIdGrammar().nodeIdOf(root)));
        assertEquals("nx://t/root/node1", ref(net, "a").getUri());
        assertEquals(Arrays.asList(ref(net, "a"), ref(net, "b")), run(createChildrenReferencesGrammar().childrenReferencesOf(root)));
        assertEquals("a", run(createNodeFromReferenceGrammar().nodeOf(ref(net, "a"))));
        assertTrue(defined(net, ref(net, "a")) && !defined(net, "x"));
        assertTrue((Boolean) run(createMatchingGrammar().matching(root).hasChild("b")));
        assertTrue(matches("a", isInstanceOf(String.class)));
        assertFalse(matches(7, isInstanceOf(String.class)));
        // An internal variable used as prototype matches the Integer 7 here.
        assertTrue(matches(7, NodeFactory.createInternalVariable()));
        // a String with exactly one Integer child and no Double child
        Cardinality one = new Cardinality$One(), none = new Cardinality$None();
        Object p = isInstanceOf(String.class);
        Tree prototype = tree(p, p, one, one, isInstanceOf(Integer.class), p, none, none, isInstanceOf(Double.class));
        assertTrue(matches("a", prototype));
        // b has no Integer child, so the exactly-one clause fails.
        assertFalse(matches("b", prototype));
        run(createAppendGrammar().forNode("a").append(1.5));
        // Once 1.5 is appended, a has a Double child and the none clause fails.
        assertFalse(matches("a", prototype));

        Tree tree = new Tree(net, root);
        // Found nodes come in depth-first order, and 7 is left out.
        assertEquals(Arrays.asList(root, "a", "b"), run(createFindGrammar().findIn(tree).find(isInstanceOf(String.class))));
        assertEquals(root + "\n  a\n    7\n    1.5\n  b\n", CoreUtils.treeToString(tree));
        // The result holds the subtree from a only; the x root does not appear in it.
        assertEquals("a\n  7\n  1.5\n", CoreUtils.treeToString((Tree) run(createExtractGrammar().startingAt("a").extractFrom(tree("x")))));
        try {
            createExtractGrammar().startingAt(null);
            fail("no extraction without a start node");
        } catch (NullPointerException expected) {
        }
        Transformer upper = (network, node) -> node instanceof String ? ((String) node).toUpperCase() : node;
        // Every node from a down is transformed, but only Strings change, so 7 and 1.5 stay as
        // they are.
        assertEquals("A\n  7\n  1.5\n", CoreUtils.treeToString((Tree) run(new TransformEveryNodeBuilder(upper).transformEveryNode("a"))));
    }

    @Test
    public void nodeWithSeveralParents() {
        tree(net, "r", "r", "a", "r", "b", "a", "x", "b", "x", "x", "y");
        // x was appended under a first, so a is its owner.
        assertEquals("a", run(createOwnerGrammar().ownerOf("x")));
        assertNull("x still has children below its owner", run(createRemoveGrammar().fromReference(ref(net, "x")).from(ref(net, "a"))));
        // Removing x from b, a parent that is not its owner, succeeds even though x has children.
        assertNotNull(run(createRemoveGrammar().fromReference(ref(net, "x")).from(ref(net, "b"))));
        assertEquals("r\n  a\n    x\n      y\n  b\n", dump(net, "r"));
        run(createAppendGrammar().forNode("b").append("x"));
        // Removing x from the network drops it from both of its parents at once.
        assertNotNull(run(createRemoveGrammar().fromNode("x").fromNetwork()));
        assertEquals("r\n  a\n  b\n", dump(net, "r"));
        // y stays defined but has no owner, since x was its only parent.
        assertNull(run(createOwnerGrammar().ownerOf("y")));
        assertNull("put of a defined node is refused", run(createPutGrammar().put("y")));
    }

    @Test
    public void aFailedInsertLeavesTheNetworkAsItWas() {
        tree(net, "r", "r", "a", "r", "b", "r", "c", "r", "d");
        try {
            // r has four children, so 99 is past the end, and the exception must come before e is
            // added.
            run(createInsertGrammar().into("r").node("e").atIndex(99));
            fail("no insert past the end");
        } catch (IndexOutOfBoundsException expected) {
        }
        assertFalse(defined(net, "e"));
        assertEquals("r\n  a\n  b\n  c\n  d\n", dump(net, "r"));
    }

    @Test
    public void appendedTreesAreCopiedOnce() {
        tree(net, "r", "r", tree("s", "s", "x", "s", "y", "x", "z", "y", "z", "z", "w"));
        // z has both x and y as parents, so it shows under each of them, each time with its child
        // w.
        assertEquals("r\n  s\n    x\n      z\n        w\n    y\n      z\n        w\n", dump(net, "r"));
        // a tree of the same network: its root gains a parent, its children stay as they are
        assertNotNull(run(createAppendGrammar().forNode("r").append(tree(net, "w", "w", "v"))));
        assertEquals("w\n  v\n", dump(net, "w"));
    }

    @Test
    public void foreignHandlersAndSerializedTrees() throws Exception {
        // The statements below also work through a handler that only forwards to net.
        NetworkStatementHandler forwarding = statement -> net.handle(statement);
        assertNotNull(createAppendGrammar().forTree(new Tree(forwarding, "r")).append("a").evaluate(forwarding));
        assertEquals(Arrays.asList("a"), createChildrenGrammar().childrenOf("r").evaluate(forwarding));
        assertTrue(defined(forwarding, "a"));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(new Tree(net, "r"));
        Tree copy = (Tree) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The deserialized tree still has a network that resolves a's reference.
        assertEquals("a", copy.getNetwork().handle(createNodeFromReferenceGrammar().nodeOf(ref(net, "a"))));
    }
}

/*
 * Builds one small tree and runs three builders over it. TreeWalker visits nodes depth first in
 * child order, SubtreeBuilder maps each node below a start node through a function, and
 * TreeBuilder copies the nodes below a root into a new tree.
 */
package building;

import static nx.core.CoreKit.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import nx.core.*;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;

public class TreeBuildersTest {

    @Test
    public void walkCopyAndExtract() {
        NetworkStatementHandler net = GrammarFactory.createJavaNetwork();
        AddressableValue r = node("r"), a = node("a"), b = node("b");
        // The links give r -> a -> b -> "c" and r -> "d"; "c" and "d" are plain strings without an
        // address of their own.
        Tree tree = tree(net, r, r, a, a, b, b, "c", r, "d");
        List visited = new ArrayList();
        new TreeWalker(r, visited::add).evaluate(net);
        assertEquals(Arrays.asList(r, a, b, "c", "d"), visited);

        Tree ids = new SubtreeBuilder(a, (network, node) ->
                network.handle(NetworkGrammars.createNodeIdGrammar().nodeIdOf(node))).build(net);
        assertEquals("nx://t/a\n  nx://t/b\n    nx://t/b/node1\n", CoreUtils.treeToString(ids));

        // the nodes below r, down to those the collected tree holds already; names are kept
        Tree extracted = new TreeBuilder(r, new Tree(net, b)).build(net);
        assertEquals(r + "\n  " + a + "\n    " + b + "\n  d\n", CoreUtils.treeToString(extracted));
        // The copy lives in another network, yet "d" has the same reference there.
        assertEquals(ref(net, "d"), ref(extracted.getNetwork(), "d"));
        assertEquals(CoreUtils.treeToString(tree), CoreUtils.treeToString(new TreeBuilder(r, tree("x")).build(net)));
    }
}

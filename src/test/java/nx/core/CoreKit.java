/*
 * Test helpers that build trees in a Java network by appending parent and child pairs, print a
 * tree, and ask the network whether a node is defined or which reference it has. Each query is a
 * grammar statement passed to the network's handle method.
 */
package nx.core;

import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;

/** Test helpers of the core area. */
public class CoreKit {

    public static AddressableValue node(String name) {
        return NodeFactory.wrapNode(name).at("nx://t/" + name);
    }

    /** A tree at the root, with the connections parent, child, parent, child... appended. */
    public static Tree tree(NetworkStatementHandler network, Object root, Object... links) {
        Tree tree = new Tree(network, root);
        // Links are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException at the
        // last one.
        for (int i = 0; i < links.length; i += 2) {
            network.handle(NetworkGrammars.createAppendGrammar().forNode(links[i]).append(links[i + 1]));
        }
        return tree;
    }

    public static Tree tree(Object root, Object... links) {
        // Each call builds a new network of its own.
        return tree(GrammarFactory.createJavaNetwork(), root, links);
    }

    public static String dump(NetworkStatementHandler network, Object node) {
        return CoreUtils.treeToString(new Tree(network, node));
    }

    public static boolean defined(NetworkStatementHandler network, Object node) {
        return (Boolean) network.handle(NetworkGrammars.createMatchingGrammar().matching(node).isDefined());
    }

    public static Reference ref(NetworkStatementHandler network, Object node) {
        return (Reference) network.handle(NetworkGrammars.createNodeReferenceGrammar().referenceOf(node));
    }
}

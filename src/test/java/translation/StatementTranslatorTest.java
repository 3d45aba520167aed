package translation;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NodeFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.*;
import nx.core.utils.NullChecks;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.*;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.StatementTransform;

public class StatementTranslatorTest {

    /** Upper-cases the value of every node, keeping its address; references pass unchanged, as in the real transforms. */
    private static final StatementTransform UPPER = node -> node instanceof Reference ? node
            : NullChecks.rewrap(node, String.valueOf(NullChecks.unwrap(node)).toUpperCase());

    private static AddressableValue node(String name) {
        return NodeFactory.wrapNode(name).at("nx://tr/" + name);
    }

    private static ModifyingStatement translate(ModifyingStatement statement) {
        return StatementTranslator.translateStatement(statement, UPPER);
    }

    @Test
    public void translatesEveryManagedKind() {
        AppendStatement append = (AppendStatement) translate(new ManagedAppendStatement(
                NetworkGrammars.createAddressGrammar().forNode(node("p")).append(node("c")))).getStatement();
        assertEquals(NodeFactory.wrapNode("P").at("nx://tr/p"), append.getParentNode());
        assertEquals(NodeFactory.wrapNode("C").at("nx://tr/c"), append.getChildNode());

        InsertStatement insert = (InsertStatement) translate(new ManagedInsertStatement(
                NetworkGrammars.createStreamGrammar().into(node("p")).node(node("c")).atIndex(3))).getStatement();
        assertEquals("P", ((AddressableValue) insert.getParentNode()).getValue());
        assertEquals("C", ((AddressableValue) insert.getChildNode()).getValue());
        assertEquals(Integer.valueOf(3), insert.getPosition());

        PutStatement put = (PutStatement) translate(new ManagedPutStatement(
                NetworkGrammars.createChannelGrammar().put(node("n")))).getStatement();
        assertEquals("N", ((AddressableValue) put.getNode()).getValue());
        RemoveNodeFromNetworkStatement removeNode = (RemoveNodeFromNetworkStatement) translate(new ManagedRemoveFromNetworkStatement(
                NetworkGrammars.createWriteGrammar().fromNode(node("n")).fromNetwork())).getStatement();
        assertEquals("N", ((AddressableValue) removeNode.getNode()).getValue());

        ModifyingStatement managedRemove = translate(new ManagedRemoveConnectionStatement(NetworkGrammars.createWriteGrammar()
                .fromReference(GrammarFactory.referenceTo("nx://tr/c")).from(GrammarFactory.referenceTo("nx://tr/p"))));
        assertTrue(managedRemove instanceof ManagedRemoveConnectionStatement);
        RemoveStatement remove = (RemoveStatement) managedRemove.getStatement();
        assertEquals(GrammarFactory.referenceTo("nx://tr/p"), remove.getParentNode());
        assertEquals(GrammarFactory.referenceTo("nx://tr/c"), remove.getChildNode());

        ReplaceStatement replace = (ReplaceStatement) translate(new ManagedReplaceStatement(
                NetworkGrammars.createLinkGrammar().replace(node("old")).with(node("new")))).getStatement();
        assertEquals("OLD", ((AddressableValue) replace.getReplacedNode()).getValue());
        assertEquals("NEW", ((AddressableValue) replace.getReplacementNode()).getValue());

        ManagedLeaveUnchangedStatement unchanged = new ManagedLeaveUnchangedStatement();
        assertSame(unchanged, translate(unchanged));
    }

    @Test
    public void translatesVersionsAndTrees() {
        ChainedVersionData version = new ChainedVersionData(node("p"), 1, "nx://tr/p#1",
                new ManagedAppendStatement(NetworkGrammars.createAddressGrammar().forNode(node("p")).append(node("c"))));
        ChainedVersionData translated = StatementTranslator.translateVersionData(version, UPPER);
        assertEquals("P", ((AddressableValue) translated.getNode()).getValue());
        assertEquals(1, translated.getVersionNumber());
        assertEquals("nx://tr/p#1", translated.getId());
        assertEquals("C", ((AddressableValue) ((AppendStatement) translated.getStatement().getStatement()).getChildNode()).getValue());

        TreeNode<VersionedNode> tree = new ValueNode<>(new VersionedNode(node("p"), version));
        tree.addChild(new ValueNode<>(new VersionedNode(node("c"), new ChainedVersionData(node("c"), 0, "nx://tr/c#0", null))));
        TreeNode<VersionedNode> result = StatementTranslator.translateTree(tree, UPPER);
        assertEquals("P", ((AddressableValue) result.getValue().getNode()).getValue());
        assertEquals("P", ((AddressableValue) ((AppendStatement) result.getValue().getVersion().getStatement().getStatement()).getParentNode()).getValue());
        Iterator<TreeNode<VersionedNode>> children = result.getChildren().iterator();
        VersionedNode child = children.next().getValue();
        assertEquals("C", ((AddressableValue) child.getNode()).getValue());
        assertNull(child.getVersion().getStatement());
        assertFalse(children.hasNext());
    }
}

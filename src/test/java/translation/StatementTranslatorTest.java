/*
 * Checks that StatementTranslator rewrites, with a given transform, the nodes inside each kind of
 * managed modifying statement and inside a tree of versioned nodes. Positions, references, version
 * numbers and ids are kept. The UPPER transform makes the changes visible: a node whose value is
 * "p" comes back as "P".
 */
package translation;

import static nx.core.CoreKit.node;
import static nx.core.NetworkGrammars.*;
import static nx.core.utils.NullChecks.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.*;
import nx.core.utils.lighttree.*;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.*;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.StatementTransform;

public class StatementTranslatorTest {

    /** Upper-cases the values of nodes; references pass unchanged, as in the real transforms. */
    private static final StatementTransform UPPER = node -> node instanceof Reference ? node
            : rewrap(node, String.valueOf(unwrap(node)).toUpperCase());

    private static Object translate(ModifyingStatement statement) {
        // getStatement unwraps the translated managed statement into the plain statement the
        // assertions check.
        return StatementTranslator.translateStatement(statement, UPPER).getStatement();
    }

    private static List u(Object... nodes) {
        List values = new ArrayList();
        for (Object node : nodes) {
            // Values are unwrapped so the lists compare by content, for example [P, C]; the
            // expected lists show that 3 and null come back as they were.
            values.add(unwrap(node));
        }
        return values;
    }

    @Test
    public void translatesStatementsVersionsAndTrees() {
        ManagedAppendStatement managed = new ManagedAppendStatement(createAppendGrammar().forNode(node("p")).append(node("c")));
        AppendStatement append = (AppendStatement) translate(managed);
        assertEquals(asList("P", "C"), u(append.getParentNode(), append.getChildNode()));
        InsertStatement insert = (InsertStatement) translate(new ManagedInsertStatement(createInsertGrammar().into(node("p")).node(node("c")).atIndex(3)));
        // The index 3 is carried over untouched.
        assertEquals(asList("P", "C", 3), u(insert.getParentNode(), insert.getChildNode(), insert.getPosition()));
        assertEquals("N", unwrap(((PutStatement) translate(new ManagedPutStatement(createPutGrammar().put(node("n"))))).getNode()));
        assertEquals("N", unwrap(((RemoveNodeFromNetworkStatement) translate(new ManagedRemoveFromNetworkStatement(
                createRemoveGrammar().fromNode(node("n")).fromNetwork()))).getNode()));
        Reference p = GrammarFactory.referenceTo("nx://t/p"), c = GrammarFactory.referenceTo("nx://t/c");
        RemoveStatement remove = (RemoveStatement) translate(new ManagedRemoveConnectionStatement(createRemoveGrammar().fromReference(c).from(p)));
        // Both ends are references, so the translated remove holds the same p and c.
        assertEquals(asList(p, c), asList(remove.getParentNode(), remove.getChildNode()));
        ReplaceStatement replace = (ReplaceStatement) translate(new ManagedReplaceStatement(createReplaceGrammar().replace(node("old")).with(node("new"))));
        assertEquals(asList("OLD", "NEW"), u(replace.getReplacedNode(), replace.getReplacementNode()));
        ManagedLeaveUnchangedStatement unchanged = new ManagedLeaveUnchangedStatement();
        // A statement with no nodes comes back as the very same instance.
        assertSame(unchanged, StatementTranslator.translateStatement(unchanged, UPPER));
        ChainedVersionData version = new ChainedVersionData(node("p"), 1, "nx://t/p#1", managed);
        TreeNode<VersionedNode> tree = new ValueNode<>(new VersionedNode(node("p"), version));
        // The child's version has number 0 and no statement.
        tree.addChild(new ValueNode<>(new VersionedNode(node("c"), new ChainedVersionData(node("c"), 0, "nx://t/c#0", null))));
        TreeNode<VersionedNode> result = StatementTranslator.translateTree(tree, UPPER);
        ChainedVersionData translated = result.getValue().getVersion();
        // The node and the version's node are translated, while number 1 and the id stay as they
        // were.
        assertEquals(asList("P", "P", 1, "nx://t/p#1"), u(result.getValue().getNode(), translated.getNode(),
                translated.getVersionNumber(), translated.getId()));
        // The statement stored in the version is translated too, so its child becomes C.
        assertEquals("C", unwrap(((AppendStatement) translated.getStatement().getStatement()).getChildNode()));
        VersionedNode child = result.getChildren().iterator().next().getValue();
        // A null statement stays null in the translated child.
        assertEquals(asList("C", null), u(child.getNode(), child.getVersion().getStatement()));
    }
}

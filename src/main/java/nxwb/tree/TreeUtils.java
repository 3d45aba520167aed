/*
 * Turns a tree of versioned nodes into the statements that build it, and strips the managed
 * wrapper off such statements; every tree value must be a VersionedNode, whose node is what the
 * statements use.
 */
package nxwb.tree;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.core.NetworkStatementHandler;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementRewriter;
import nx.sync.nodes.v01.VersionedNode;

public class TreeUtils {

    /** The managed statements that define the nodes of a version tree: a put of the root, then an append of every child. */
    public static List collectVersions(TreeNode tree, NetworkStatementHandler network) {
        List statements = new ArrayList();
        statements.add(StatementRewriter.rewriteModifying(new PutStatement(nodeOf(tree)), network));
        // Children are collected depth first, so a parent is put or appended before its children;
        // for root R with child A (which has child C) and child B, the order is put R, append A to
        // R, append C to A, append B to R.
        collectChildren(tree, statements, network);
        return statements;
    }

    private static void collectChildren(TreeNode parent, List statements, NetworkStatementHandler network) {
        for (Object child : parent.getChildren()) {
            statements.add(StatementRewriter.rewriteModifying(new AppendStatement(nodeOf((TreeNode) child), nodeOf(parent)), network));
            collectChildren((TreeNode) child, statements, network);
        }
    }

    private static Addressable nodeOf(TreeNode tree) {
        return ((VersionedNode) tree.getValue()).getNode();
    }

    /** The plain statements of managed statements. */
    public static List flatten(List statements) {
        List result = new ArrayList(statements.size());
        for (Object statement : statements) {
            result.add(((ModifyingStatement) statement).getStatement());
        }
        return result;
    }
}

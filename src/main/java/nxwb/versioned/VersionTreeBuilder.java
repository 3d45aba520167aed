/*
 * Builds and applies trees of VersionedNode values, each pairing a network node with a version.
 * buildVersionTreeWithInitial walks a tree's root and then its children recursively, taking each
 * node's version from the store, an undefined marker or an initial version. forEachNode walks such
 * a tree and writes versions into a store, skipping subtrees whose node the match grammar reports
 * as defined. checkStatements replays modifying statements on a store and removes the versions
 * they produce.
 */
package nxwb.versioned;

import java.util.List;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.GrammarFactory;
import nx.core.domain.Tree;
import nx.core.domain.Valued;
import nx.core.statements.IsModifiying;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import nxwb.util.Preconditions;
import nxwb.versions.VersionStore;

public class VersionTreeBuilder {

    public static final void forEachNode(TreeNode shell, VersionStore store) {
        // Skip this node and its subtree when the grammar matches it for the store.
        if ((Boolean) GrammarFactory.createMatchGrammar().matching(((VersionedNode) shell.getValue()).getNode()).isDefined().evaluate(store)) {
            // Returning here also skips the node's children, so a defined node shields its whole
            // subtree.
            return;
        }
        // The version is stored before the children are visited, so parents are written ahead of
        // their descendants.
        store.putVersion(((VersionedNode) shell.getValue()).getNode(), ((VersionedNode) shell.getValue()).getVersion());

        for (Object o0 : shell.getChildren()) {
            TreeNode child = (TreeNode) o0;
            forEachNode(child, store);
        }
    }

    public static final void checkStatements(VersionStore target, List statements) {
        for (Object o0 : statements) {
            IsModifiying statement = (IsModifiying) o0;
            // A result that is not Valued fails the cast here, and a null one fails the check
            // below.
            Valued version = (Valued) target.handle(statement);
            Preconditions.checkArgument(version != null, "Statement [%s] cannot be processed on versioned network", statement);
            // the statements rebuild a pulled node, whose versions are those of the server
            target.remove(version);
        }
    }

    public static final TreeNode buildVersionTree(Tree tree, VersionStore versioned) {
        // Same as passing initial false, so versions come from the store.
        return buildVersionTreeWithInitial(tree, versioned, false);
    }
    
    public static final TreeNode buildVersionTreeWithInitial(Tree tree, VersionStore versioned, boolean initial) {
        Addressable account;
        // A root that is not addressable is wrapped by a grammar bound to the tree's network.
        if (tree.getRootNode() instanceof Addressable) {
            account = (Addressable) tree.getRootNode();
        }
        else {
            account = CoreUtils.createGrammar(tree.getRootNode()).inNetwork(tree.getNetwork());
        }

        ChainedVersionData version;

        // For example, initial false with no stored version gives UndefinedVersionData, while
        // initial true always gives InitialVersionData and ignores the store.
        if (initial == false) {
        	
        	// Try to get the version from the store
        	version = versioned.getVersion(account);

            // Check for undefined node   	
            if (version == null)
            	version = new UndefinedVersionData(GrammarFactory.referenceOf(account));
        	
        } else {
        	
        	// Use an initial version for the node
        	version = new InitialVersionData(GrammarFactory.referenceOf(account));
        	
        }

        // This overrides either choice: a root that is a reference always gets
        // UndefinedVersionData.
        if (CoreUtils.isReference(account)) {
            version = new UndefinedVersionData(GrammarFactory.referenceOf(account));
        }

        TreeNode root = new ValueNode(new VersionedNode(account, version));

        // The define-tree grammar turns each child into its own tree in the same network, and that
        // tree is built recursively with the same initial flag.
        for (Object childObj : (List) GrammarFactory.createGetChildrenGrammar().evaluate(tree.getRootNode()).evaluate(tree.getNetwork())) {
            Addressable child;
            if (!(childObj instanceof Addressable)) {
                child = CoreUtils.createGrammar(childObj).inNetwork(tree.getNetwork());
            }
            else {
                child = (Addressable) childObj;
            }
            TreeNode childTree = buildVersionTreeWithInitial(GrammarFactory.createDefineTreeGrammar().evaluate(child).evaluate(tree.getNetwork()), versioned, initial);
            root.addChild(childTree);
        }
        return root;
    }
}

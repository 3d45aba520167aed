/*
 * Rebuilds sync data with every node passed through a StatementTransform, and supplies the
 * connection wrappers that apply it. translateTree maps a tree of versioned nodes recursively, and
 * translateVersionData maps a version's node and its statement. translateStatement rebuilds each
 * managed statement type from its transformed nodes. translateConnections wraps a connection so
 * received data is translated, and wrapConnections so a committed version is translated; both
 * wrappers call back into translateVersionData.
 */
package translation;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.persistence.statements.v01.ManagedInsertStatement;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;
import nx.persistence.statements.v01.ManagedPutStatement;
import nx.persistence.statements.v01.ManagedRemoveConnectionStatement;
import nx.persistence.statements.v01.ManagedRemoveFromNetworkStatement;
import nx.persistence.statements.v01.ManagedReplaceStatement;
import app.sync.connections.VersionedConnection;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import connections.ForwardingConnection;
import connections.TranslatingConnection;
import nxwb.sync.StatementTransform;

/**
 * <p>
 * This class does the translation of Statements using a {@link StatementTransform}.
 * </p>
 */
public class StatementTranslator {

	/**
	 * Translate statements representing a lightTree of Nodes.
	 * 
	 * @param tree The tree to be converted.
	 * @param transform The transform to transform the nodes in the tree.
	 * @return The translated tree.
	 */
    public static TreeNode<VersionedNode> translateTree (
    		TreeNode<VersionedNode> tree, 
    		StatementTransform transform) {
        
    	// The node and its version data are translated separately; the version's own node goes
    	// through the transform again inside translateVersionData.
    	TreeNode<VersionedNode> result = new ValueNode<VersionedNode>(
            new VersionedNode(
            		(Addressable) transform.transform(tree.getValue().getNode()), 
            		translateVersionData(tree.getValue().getVersion(), transform)
            		));
        // Children are translated depth-first and added in their original order, so a leaf yields
        // a single new node.
        for (TreeNode<VersionedNode> node: tree.getChildren()) {
            result.addChild(translateTree(node, transform));
        }
        return result;
    }

    /**
	 * Translate connections.
	 * 
	 * @param connection The connection to be converted.
	 * @param converter The transform to transform the nodes in the tree.
	 * @return The translating connection.
	 */
    public static VersionedConnection translateConnections (
    		VersionedConnection connection,
            StatementTransform converter) {
    	
        // Received versions and trees get translated; outgoing commits are passed on as they are.
        return new TranslatingConnection(connection, converter);
    }

    public static VersionedConnection wrapConnections (
    		VersionedConnection connection,
            StatementTransform converter) {
    	
        // Only single committed versions get translated; received data passes unchanged.
        return new ForwardingConnection(connection, converter);
    }

    /**
	 * Translate versionData.
	 * 
	 * @param versionData The version data to be converted.
	 * @param transform The transform to transform the nodes in the tree.
	 * @return The translated version data.
	 */
    public static ChainedVersionData translateVersionData (
    		ChainedVersionData versionData, 
    		StatementTransform transform) {
    	
        // Version number and id are kept; a null statement stays null rather than reaching
        // translateStatement, whose final branch would call getClass on it.
        return new ChainedVersionData(
                (Addressable) transform.transform(versionData.getNode()),
                versionData.getVersionNumber(),
                versionData.getId(),
                versionData.getStatement() == null ? null : translateStatement(versionData.getStatement(), transform)
        );
    }

    /**
	 * Translate a statement.
	 * 
	 * @param statement The statement to be converted.
	 * @param transform The transform to transform the nodes in the tree.
	 * @return The translated statement.
	 */
    public static ModifyingStatement translateStatement (
    		ModifyingStatement statement, 
    		StatementTransform transform) {
    	
        // Each branch tests the managed wrapper type and casts its inner statement to the matching
        // plain type, so a wrapper holding another statement kind makes the cast throw
        // ClassCastException.
        if (statement instanceof ManagedAppendStatement) {
            Object parent= transform.transform(((AppendStatement) statement.getStatement()).getParentNode());
            Object child= transform.transform(((AppendStatement) statement.getStatement()).getChildNode());
            // A fresh statement is built from the two transformed nodes rather than editing the
            // received one.
            return new ManagedAppendStatement (NetworkGrammars.createAppendGrammar().forNode(parent).append(child));
        } else if (statement instanceof ManagedInsertStatement) {
            Object parent= transform.transform(((InsertStatement) statement.getStatement()).getParentNode());
            Object child= transform.transform(((InsertStatement) statement.getStatement()).getChildNode());
            // The insert position is copied unchanged; only parent and child are transformed.
            return new ManagedInsertStatement (
                    NetworkGrammars.createInsertGrammar().into(parent).node(child)
                    .atIndex(((InsertStatement) statement.getStatement()).getPosition()));
        } else if (statement instanceof ManagedPutStatement) {
            // A put carries one node, which is transformed alone.
            Object node= transform.transform(((PutStatement) statement.getStatement()).getNode());
            return new ManagedPutStatement(NetworkGrammars.createPutGrammar().put(node));
        } else if (statement instanceof ManagedRemoveFromNetworkStatement) {
            // Removal from the network needs only the one transformed node.
            Object node= transform.transform(((RemoveNodeFromNetworkStatement) statement
            		.getStatement()).getNode());
            return new ManagedRemoveFromNetworkStatement(
            		NetworkGrammars.createRemoveGrammar().fromNode(node).fromNetwork());
        } else if (statement instanceof ManagedRemoveConnectionStatement) {
            Object parent= transform.transform(((RemoveStatement) statement.getStatement()).getParentNode());
            Object child= transform.transform(((RemoveStatement) statement.getStatement()).getChildNode());
            // This branch needs both transformed nodes to be Addressable, since the removal is
            // expressed through references to them.
            return new ManagedRemoveConnectionStatement(
            		NetworkGrammars.createRemoveGrammar().
            		fromReference(GrammarFactory.referenceOf((Addressable) child)).
            		from(GrammarFactory.referenceOf((Addressable) parent)));
        } else if (statement instanceof ManagedReplaceStatement) {
            // Both sides of the replace are transformed, so the rebuilt statement refers only to
            // translated nodes.
            Object replaced= transform.transform(((ReplaceStatement) statement.getStatement()).getReplacedNode());
            Object replacement= transform.transform(((ReplaceStatement) statement.getStatement()).getReplacementNode());
            return new ManagedReplaceStatement(
            		NetworkGrammars.createReplaceGrammar().
            		replace(replaced).with(replacement));
        } else if (statement instanceof ManagedLeaveUnchangedStatement) {
            // Returned as the same object, untransformed.
            return statement;
        }
        else
            throw new IllegalStateException("Statement type <"+statement.getClass()+"> not supported for filterStatement.");
    }
}

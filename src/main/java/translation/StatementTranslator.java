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
        
    	TreeNode<VersionedNode> result = new ValueNode<VersionedNode>(
            new VersionedNode(
            		(Addressable) transform.transform(tree.getValue().getNode()), 
            		translateVersionData(tree.getValue().getVersionData(), transform)
            		));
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
    	
        return new TranslatingConnection(connection, converter);
    }

    public static VersionedConnection wrapConnections (
    		VersionedConnection connection,
            StatementTransform converter) {
    	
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
    	
        return new ChainedVersionData(
                translateTree(versionData.getBaseTree(), transform),
                translateTree(versionData.getChangeTree(), transform),
                versionData.getLabel(),
                versionData.getTimestamp(),
                versionData.getId()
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
    	
        if (statement instanceof ManagedAppendStatement) {
            Object v1= transform.transform(((AppendStatement) ((ManagedAppendStatement)statement).getStatement()).getParent());
            Object v2= transform.transform(((AppendStatement) ((ManagedAppendStatement)statement).getStatement()).getChild());
            return new ManagedAppendStatement (NetworkGrammars.createAddressGrammar().evaluate(v2).evaluate(v1));
        } else if (statement instanceof ManagedInsertStatement) {
            Object v1= transform.transform(((InsertStatement) ((ManagedInsertStatement)statement).getStatement()).getParent());
            Object v2= transform.transform(((InsertStatement) ((ManagedInsertStatement)statement).getStatement()).getChild());
            return new ManagedInsertStatement (
                    NetworkGrammars.createStreamGrammar().evaluate(v2).evaluate(v1)
                    .evaluate(((InsertStatement) ((ManagedInsertStatement)statement).getStatement()).getIndex()));
        } else if (statement instanceof ManagedPutStatement) {
            Object v1= transform.transform(((PutStatement) ((ManagedPutStatement) statement).getStatement()).getNode());
            return new ManagedPutStatement(NetworkGrammars.createChannelGrammar().evaluate(v1));
        } else if (statement instanceof ManagedRemoveFromNetworkStatement) {
            Object v1= transform.transform(((RemoveNodeFromNetworkStatement) ((ManagedRemoveFromNetworkStatement) statement)
            		.getStatement()).getNode());
            return new ManagedRemoveFromNetworkStatement(
            		NetworkGrammars.createWriteGrammar().evaluate(v1).build());
        } else if (statement instanceof ManagedRemoveConnectionStatement) {
            Object v1= transform.transform(((RemoveStatement) ((ManagedRemoveConnectionStatement)statement).getStatement()).getParent());
            Object v2= transform.transform(((RemoveStatement) ((ManagedRemoveConnectionStatement)statement).getStatement()).getChild());
            return new ManagedRemoveConnectionStatement(
            		NetworkGrammars.createWriteGrammar().
            		evaluate(GrammarFactory.referenceOf((Addressable) v2)).
            		evaluate(GrammarFactory.referenceOf((Addressable) v1)));
        } else if (statement instanceof ManagedReplaceStatement) {
            Object v1= transform.transform(((ReplaceStatement) ((ManagedReplaceStatement)statement).getStatement()).getReplaced());
            Object v2= transform.transform(((ReplaceStatement) ((ManagedReplaceStatement)statement).getStatement()).getReplacement());
            return new ManagedReplaceStatement(
            		NetworkGrammars.createLinkGrammar().
            		evaluate(v2).evaluate(v1));
        } else if (statement instanceof ManagedLeaveUnchangedStatement) {
            return (ModifyingStatement) statement;
        }
        else
            throw new IllegalStateException("Statement type <"+statement.getClass()+"> not supported for filterStatement.");
    }
}

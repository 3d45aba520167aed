/*
 * Static helpers for nodes, trees and network statements: type tests and casts for Reference and
 * Addressable, a grammar that decorates values with temporary addresses, dumping a tree to text
 * through its own network, building trees over a new JavaNetwork and wrapping statements in an
 * untranslated proxy. Besides the public class array, the only shared state is the global enabled
 * flag that isEnabled reads.
 */
package nx.core;

import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.Tree;
import nx.core.domain.Valued;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.grammars.nx.AddressableGrammar;
import nx.core.internal.JavaNetwork;
import nx.core.nodes.v01.AddressableEncryptedNode;
import nx.core.nodes.v01.AddressableSerializedNode;
import nx.core.nodes.v01.EncryptedNode;
import nx.core.nodes.v01.Match;
import nx.core.nodes.v01.Node;
import nx.core.nodes.v01.NodeHolder;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.nodes.v01.SerializedNode;
import nx.core.nodes.v01.TypedReferenceData;
import nx.core.nodes.v01.Success;
import nx.core.nodes.v01.Valid;
import nx.core.nodes.v01.Warning;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.statements.v01.UntranslatedStatementProxy;

import nxwb.util.Preconditions;

public class CoreUtils {

	/**
	 * Node, decorator and statement classes gathered in one array; the node Error class is fully
	 * qualified because a bare Error would resolve to java.lang.Error.
	 */
	public static final Class[] nodeClasses = { AddressableValue.class,
			TemporaryAddressableDecorator.class, AddressableEncryptedNode.class, AddressableSerializedNode.class,
			EncryptedNode.class, nx.core.nodes.v01.Error.class, Node.class,
			NodeHolder.class, SerializedNode.class, Match.class,
			LeaveUnchangedStatement.class, Success.class, Valid.class,
			Warning.class, ReferenceData.class, TypedReferenceData.class, AppendStatement.class,
			InsertStatement.class, PutStatement.class,
			RemoveNodeFromNetworkStatement.class, RemoveStatement.class,
			ReplaceStatement.class };

	public static AddressableGrammar createGrammar(final Object value) {
		// The returned grammar decorates with TemporaryAddressableDecorator, which refuses values
		// that are already Addressable.
		return new TemporaryAddressableGrammar(value);
	}

	public static boolean isReference(final Object node) {
		return node instanceof Reference;
	}

	public static boolean isAddressable(final Object value) {
		return value instanceof Addressable;
	}

	public static Addressable asAddressable(final Object value) {
		// Unchecked cast: a non-Addressable value throws ClassCastException, so test with
		// isAddressable first; null passes through as null.
		return (Addressable) value;
	}

	public static String treeToString(final Tree tree) {
		// Builds a dump statement for the root node and runs it on the tree's own network; the
		// cast expects that network to answer dump statements with a String.
		return (String) tree.getNetwork().handle(
				NetworkGrammars.createDumpGrammar().dump(tree.getRootNode()));

	}

	public static Tree newTree(final Object rootNode) {
		// Each call creates a fresh JavaNetwork for the new tree.
		return new Tree(new JavaNetwork(), rootNode );
	}

	public static void checkVersion(final Valued version) {
		Preconditions.checkState(version != null,
				"Statement unsucessful. Version is [null].");
	}

	public static AbstractNetworkStatement untranslatedProxy(final AbstractNetworkStatement statement) {
		return new UntranslatedStatementProxy(statement);
	}
	
	public static boolean enabled = false;

	public static boolean isEnabled() {
		return enabled;
	}
	
}

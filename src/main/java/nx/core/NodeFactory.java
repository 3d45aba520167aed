/*
 * Creates nodes through NodeBuilder, wrapping any object or producing a void value at a fixed
 * address, and makes typed variables with a fixed name; it also holds shared Success and Valid
 * instances for the package.
 */
package nx.core;

import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;
import nx.core.grammars.nx.NodeBuilder;
import nx.core.grammars.nx.WrappedNode;
import nx.core.nodes.v01.Success;
import nx.core.nodes.v01.Valid;
import nx.core.pattern.v01.TypedVariable;

public class NodeFactory {

	static final Success SUCCESS_NODE = new Success();

	static final Valid VALID_NODE = new Valid();

	private static Tree currentTree = null;

	public static WrappedNode wrapNode(final Object node) {
		return new NodeBuilder().define(node);
	}

	public static NodeBuilder createBuilder() {
		return new NodeBuilder();
	}

	public static AddressableValue createVoidValue() {
		return NodeFactory.wrapNode("void").at("http://www.linnk.it/nodes/v01/Void");
	}

	public static TypedVariable createInternalVariable() {
		// Every variable made here has the same name and the Object type.
		return new TypedVariable("internalVariable_1", Object.class);
	}

}

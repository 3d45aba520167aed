package building;

import java.util.List;

import nx.core.GrammarFactory;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Evaluator;

/**
 * Visits all nodes available in a tree.
 *
 */
public class TreeWalker implements Evaluator{
	private final Object node;
	private final Evaluator visitor;
	
	/**
	 * Walk recursively over a tree.
	 * @param addressable The addressable
	 * @param handler The statement handler
	 * @param visitor The visitor
	 */
	private static void visitRecursive(Object addressable, NetworkStatementHandler handler, Evaluator visitor) {
		// Pre-order: the visitor sees a node before its children, and children in the order the
		// handler lists them.
		visitor.evaluate(addressable);
		for (Object nodeObject: (List<?>) GrammarFactory.createGetChildrenGrammar().evaluate(addressable).evaluate(handler)) {
			visitRecursive(nodeObject, handler, visitor);
		}
	}
	
	public Void visit(NetworkStatementHandler handler) {
		visitRecursive(node, handler, visitor);
		// Walking yields no value, so visit always returns null.
		return null;
	}
	
	public TreeWalker(Object addressable, Evaluator visitor) {
		this.node= addressable;
		this.visitor= visitor;
	}

	@Override
	public Object evaluate(Object object) {
		return visit((NetworkStatementHandler) object);
	}
}

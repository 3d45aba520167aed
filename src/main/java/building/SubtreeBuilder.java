/*
 * Builds a new Tree shaped like the subtree under root, with every node replaced by step's
 * transform of it. build transforms root into the new tree's root. buildChildren then walks the
 * source children, read through the handler, depth-first. Each transformed child is appended under
 * its transformed parent in the new tree's network before the walk descends into it.
 */
package building;

import java.util.List;

import nx.core.CoreUtils;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Evaluator;
import nx.core.domain.Transformer;
import nx.core.domain.Tree;

public class SubtreeBuilder implements Evaluator{
	private final Object root;
	private final Transformer step;
	
	// transforms each child of root and links it below thisNode in the tree
	private static final void buildChildren(NetworkStatementHandler handler, Object thisNode, Object root, 
			Transformer step, Tree tree) {
		for (Object child: (List<?>) handler.handle(NetworkGrammars.createChildrenGrammar().childrenOf(root))) {
			Object newChild= step.transform(handler, child);
			tree.getNetwork().handle(NetworkGrammars.createAppendGrammar().forNode(thisNode).append(newChild));
			// Passes the new copy as parent and the source child as origin, so grandchildren land
			// under the copy.
			buildChildren(handler, newChild, child, step, tree);
		}
	}
	
	public Tree build(NetworkStatementHandler handler) {
		Object newRoot= step.transform(handler, root);
		Tree tree= CoreUtils.newTree(newRoot);
		buildChildren(handler, newRoot, root, step, tree);
		return tree;
	}
	
	public SubtreeBuilder(Object root, Transformer step) {
		this.root= root;
		this.step= step;
	}

	@Override
	public Object evaluate(Object object) {
		return build((NetworkStatementHandler) object);
	}
}

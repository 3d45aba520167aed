/*
 * Merges a non-empty list of trees that all share one root node into a new tree on a Java network.
 * Starting at the root, mergeInto looks in each tree where the current node is defined. There it
 * copies into the merged tree, under that node, each child the merged tree lacks, then recurses
 * into every child. The result holds the union of all branches.
 */
package merging;

import java.util.List;

import nx.core.CoreUtils;
import nx.core.GrammarFactory;
import nx.core.domain.Evaluator;
import nx.core.domain.Tree;
import nx.core.domain.Valued;
import nx.core.utils.NullChecks;
import nxwb.util.Preconditions;

public class TreeMerger implements Evaluator{

	private final void mergeInto(Tree merged, List trees, Object identifier)
	{
		// copy into merged every child of identifier that a tree has and merged lacks, recursively
		for (Tree otherTree: (List<Tree>) trees) {
			Boolean match= (Boolean) GrammarFactory.createMatchGrammar().matching(identifier).isDefined().evaluate(otherTree.getNetwork());

			if (match) {
				List allChildren= (List) GrammarFactory.createGetChildrenGrammar().evaluate(identifier).evaluate(otherTree.getNetwork());
				for (Object thisChild: allChildren) {
					Boolean childMatch= (Boolean) GrammarFactory.createMatchGrammar().matching(identifier).hasChild(thisChild).evaluate(merged.getNetwork());

					if (!childMatch) {
						CoreUtils.checkVersion(
								(Valued) GrammarFactory.createCopyGrammar().evaluate(thisChild).evaluate(identifier).evaluate(merged.getNetwork()));
					} 
					// Recursion happens whether or not the child was copied, so deeper children
					// missing from merged are still added; a child found in several trees is
					// visited once per tree.
					mergeInto(merged, trees, thisChild);
				}
			}
		}
	}

	public Tree merge(List trees) {
		Preconditions.checkArgument(trees.size()>0);
		Object root= ((Tree) trees.get(0)).getRootNode();
		for (Tree tree: (List<Tree>) trees)
			Preconditions.checkArgument(NullChecks.areEqual(root, tree.getRootNode()),
					"Cannot merge trees with unequal root nodes. %s != %s", root, tree.getRootNode());
		Tree merged= GrammarFactory.createDefineTreeGrammar().evaluate(root).evaluate(GrammarFactory.createJavaNetwork());
		mergeInto(merged, trees, root);
		return merged;
	}
	
	public TreeMerger() {
		
	}
	
	@Override
	public Object evaluate(Object object) {
		return merge((List) object);
	}
}

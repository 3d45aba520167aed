package building;

import java.util.List;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Evaluator;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;
import nxwb.util.Preconditions;

/**
 * Class used to create a tree for only a specified set of Addressables
 *
 */
public class TreeBuilder implements Evaluator{
	
	/**
	 * Adds to the tree elements the missing links in the tree.
	 * 
	 * @param handler The statement handler
	 * @param source The source
	 * @param collectedTree The collected Tree
	 * @param result The resulting build Tree
	 */
	private void addMissingLinks(NetworkStatementHandler handler,
			Object source, Tree collectedTree, Tree result) {
		
		// stop when the query on the collected tree already finds the source
		List existing= (List) handler.handle(NetworkGrammars.createFindGrammar().findIn(collectedTree).find(source));
		// Source is already found in the collected tree, so nothing is added and this branch of
		// the recursion ends.
		if (existing.size()>0) return;
		
		// Names of the keys on the reference to source; each is resolved and recorded against
		// source in the result.
		List<String> names= (List<String>) GrammarFactory.createKeyGrammar()
				.match(GrammarFactory.referenceOf(CoreUtils.createGrammar(source).inNetwork(handler))).evaluate(handler);
		for (String name: names) {
			Reference reference= GrammarFactory.referenceTo(name);
			Object destinationRoot= GrammarFactory.resolveReference(reference).evaluate(handler);
			// A resolved value that is not Addressable is turned into one by a grammar evaluated
			// with the name.
			Addressable root= CoreUtils.isAddressable(destinationRoot) ? CoreUtils.asAddressable(destinationRoot)
					: CoreUtils.createGrammar(destinationRoot).evaluate(name);
			GrammarFactory.createConstantGrammar(root).evaluate(source).evaluate(result.getNetwork());

			// The resolved root is then checked the same way, until the collected tree already
			// holds it.
			addMissingLinks(handler, root, collectedTree, result);
		}
	}

	private final Object source;
	private final Tree target;
	
	public TreeBuilder(Object source, Tree target) {
		// Source is required; target is not checked here.
		Preconditions.checkNotNull(source, "fromNode must not be <null>.");
		this.source= source;
		this.target= target;
	}
	
	public Tree build(NetworkStatementHandler handler) {
		Tree result= GrammarFactory.createDefineTreeGrammar().evaluate(source).build();
		// The result starts as a tree defined from source alone, and links are added to it
		// afterwards.
		addMissingLinks(handler, source, target, result);
		return result;
	}

	@Override
	public Object evaluate(Object object) {
		return build((NetworkStatementHandler) object);
	}
}

package applying;

import java.util.Collections;
import java.util.List;

import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Cardinality;
import nx.core.domain.Evaluator;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;

public class NodeChecker implements Evaluator{
	private final Object source;
	private final Object target;
	
	/**
	 * Without a Tree target this is a plain node comparison; with one, source must match the
	 * tree's root and the patterns below it.
	 */
	public Boolean matches(final NetworkApi api) {
		if (target instanceof Tree) {
			Tree value = (Tree) target;
			return matchesTree(api, source, value.getNetwork(), value.getRootNode());
		} else {
			return api.isSameNode(source, target);
		}
	}
	
	/**
	 * The node is the prototype node, and for every child of the prototype as many children of the node match
	 * as its cardinality asks (the children of a Cardinality node are the patterns it counts), at least one else.
	 */
	private static boolean matchesTree(NetworkApi api, Object node, NetworkStatementHandler prototypes, Object prototype) {
		if (!api.isSameNode(node, prototype)) {
			return false;
		}
		for (Object child: (List<?>) prototypes.handle(NetworkGrammars.createChildrenGrammar().childrenOf(prototype))) {
			boolean counted= child instanceof Cardinality;
			List<?> patterns= counted ? (List<?>) prototypes.handle(NetworkGrammars.createChildrenGrammar().childrenOf(child))
					: Collections.singletonList(child);
			int matches= 0;
			// Each candidate child counts at most once, however many patterns it matches.
			for (Object candidate: api.getChildren(node)) {
				for (Object pattern: patterns) {
					if (matchesTree(api, candidate, prototypes, pattern)) {
						matches++;
						break;
					}
				}
			}
			// A Cardinality child's manager decides on the count, even when the count is zero; a
			// plain child needs at least one matching candidate.
			if (counted ? !((Cardinality) child).createManager().accepts(matches) : matches == 0) {
				return false;
			}
		}
		return true;
	}
	
	public NodeChecker(Object source, Object target) {
		this.source= source;
		this.target= target;
	}
	
	@Override
	public Object evaluate(Object object) {
		return matches((NetworkApi) object);
	}
}

/*
 * Applies a target below a source node through the NetworkApi passed to evaluate. A plain target
 * is created as an addressable under the source, at index when one is set. A Tree target first has
 * its root node created that way. TreeApplier then applies the tree's network below that root, and
 * the root node is returned.
 */
package applying;

import nx.core.domain.Evaluator;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;
import nx.core.internal.TreeApplier;

public class NodeApplier implements Evaluator{
	private final Object source;
	private final Object target;
	private final Integer index;
	
	public NodeApplier(Object source, Object target, Integer index) {
		this.source= source;
		this.target= target;
		this.index= index;
	}
	
	private final Object applyValue(NetworkApi api, Object object, Object value) {
		if (value instanceof Tree) {
			return applyTree(api, object, (Tree) value);
		} else {
			// A null index selects the call without a position; any set index, 0 included, goes to
			// createAddressableAt.
			if (index==null)
				return api.createAddressable(object, value);
			return api.createAddressableAt(object, value, index);
		}
	}
	
	/**
	 * Applies the root node of the tree, then the tree's network below that root.
	 */
	private final Object applyTree(NetworkApi api, Object object, Tree value) {
		applyValue(api, object, value.getRootNode());
		TreeApplier.apply(value.getNetwork(), value.getRootNode(), api, value.getRootNode());
		return value.getRootNode();
	}
	
	public Object execute(final NetworkApi api) {
		return applyValue(api, source, target);
	}

	@Override
	public Object evaluate(Object object) {
		return execute((NetworkApi) object);
	}
}

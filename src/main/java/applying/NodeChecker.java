package applying;

import nx.core.domain.Evaluator;
import nx.core.domain.NetworkApi;
import nx.core.domain.Tree;
import nx.core.internal.TreeApplier;

public class NodeChecker implements Evaluator{
	private final Object source;
	private final Object target;
	
	public Boolean matches(final NetworkApi api) {
		if (target instanceof Tree) {
			Tree value = (Tree) target;
			if (!api.isSameNode(source, value.getRootNode())) {
				return false;
			}
			TreeApplier.apply(value.getNetwork(), value.getRootNode(), api, value.getRootNode());
			return true;
		} else {
			return api.isSameNode(source, target);
		}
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

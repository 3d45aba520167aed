/*
 * Wraps a remove-node-from-network statement as a managed modifying statement; its target is the
 * node the statement names, converted by CoreUtils into an addressable for callers.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;

public class ManagedRemoveFromNetworkStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedRemoveFromNetworkStatement(RemoveNodeFromNetworkStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		return CoreUtils.asAddressable(((RemoveNodeFromNetworkStatement) getStatement()).getNode());
	}
}

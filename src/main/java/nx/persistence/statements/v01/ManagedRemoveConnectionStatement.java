/*
 * Wraps a remove statement as a managed modifying statement; its target is the statement's parent
 * node, not a removed child, converted by CoreUtils into an addressable.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.RemoveStatement;

public class ManagedRemoveConnectionStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedRemoveConnectionStatement(RemoveStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		return CoreUtils.asAddressable(((RemoveStatement) getStatement()).getParentNode());
	}
}

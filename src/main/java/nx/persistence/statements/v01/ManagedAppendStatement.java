/*
 * Managed wrapper for AppendStatement. Its target is the wrapped statement's parent node passed
 * through CoreUtils.asAddressable.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.AppendStatement;

public class ManagedAppendStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedAppendStatement(AppendStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		// The cast holds because the constructor accepts only an AppendStatement.
		return CoreUtils.asAddressable(((AppendStatement) getStatement()).getParentNode());
	}
}

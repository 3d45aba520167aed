/*
 * Managed wrapper for InsertStatement. Its target is the wrapped statement's parent node passed
 * through CoreUtils.asAddressable.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.InsertStatement;

public class ManagedInsertStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedInsertStatement(InsertStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		// The cast holds because the constructor accepts only an InsertStatement.
		return CoreUtils.asAddressable(((InsertStatement) getStatement()).getParentNode());
	}
}

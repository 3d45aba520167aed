/*
 * Base for managed statements. It holds one core modifying statement and forwards the modification
 * kind and validation to it, leaving subclasses only getTarget to supply.
 */
package nx.persistence.statements.v01;

import nx.core.NetworkStatementHandler;
import nx.core.domain.NetworkApi;
import nx.core.internal.ExecutableStatement;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;

/** A modifying statement which is evaluated and validated as the statement it wraps.
 * 
 */
public abstract class ManagedModifiyingStatement
	implements ModifyingStatement, ExecutableStatement {

	private static final long serialVersionUID = 1L;

	private final IsModifiying statement;

	protected ManagedModifiyingStatement(IsModifiying statement) {
		this.statement = statement;
	}

	@Override
	public IsModifiying getStatement() {
		return statement;
	}

	@Override
	public Modification getModification() {
		return statement.getModification();
	}

	@Override
	public ValidationMessage validate(NetworkStatementHandler network) {
		return statement.validate(network);
	}

	@Override
	public Object execute(NetworkApi network) {
		// The wrapped statement is not executed directly but passed to network.handle, so it runs
		// through the handler like any other statement.
		return network.handle(statement);
	}

	@Override
	public String toString() {
		// The string form names the concrete subclass followed by the wrapped statement's text,
		// for example ManagedPutStatement(...).
		return getClass().getSimpleName() + "(" + statement + ")";
	}
}

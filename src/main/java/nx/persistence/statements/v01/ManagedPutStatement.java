/*
 * Wraps a put statement as a managed modifying statement whose target is the statement's node,
 * converted by CoreUtils into an addressable.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.PutStatement;

public class ManagedPutStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedPutStatement(PutStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		return CoreUtils.asAddressable(((PutStatement) getStatement()).getNode());
	}
}

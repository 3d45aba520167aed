/*
 * Managed wrapper built around a fresh LeaveUnchangedStatement. getTarget returns null, so code
 * reading the target has to allow for that.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.statements.v01.LeaveUnchangedStatement;

public class ManagedLeaveUnchangedStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedLeaveUnchangedStatement() {
		super(new LeaveUnchangedStatement());
	}

	/** No node is changed. */
	@Override
	public Addressable getTarget() {
		return null;
	}
}

/*
 * Builds the text for a remove statement whose child node is missing from the network. describe
 * unwraps a ManagedModifiyingStatement into a RemoveStatement, and the assert message states the
 * expected type. The child is named twice: once as the missing target and once within the
 * connection.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain RemoveStatement} statement
 * which would remove connection targeting an undefined node.
 * 
 * 
 */
public class TargetNodeNotDefined	 
	implements Impossible {


	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: [" + managedStatement + "]. Should be a RemoveStatement.";
		final RemoveStatement removeStatement = (RemoveStatement) managedStatement.getStatement();
		// For example, parent A and child B give "Target node [B] is not defined in network.
		// Cannot remove connection [A -> B]."
		return "Target node [" + removeStatement.getChildNode() + "] is not defined in network. Cannot remove connection [" + removeStatement.getParentNode() + " -> " + removeStatement.getChildNode() + "].";
	}

	
}

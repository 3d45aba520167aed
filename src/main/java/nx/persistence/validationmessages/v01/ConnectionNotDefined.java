/*
 * Builds the text for a remove statement whose parent and child nodes are not connected. describe
 * casts the statement to ManagedModifiyingStatement and the wrapped statement to RemoveStatement.
 * With assertions off, any other type fails at the cast with ClassCastException instead of an
 * AssertionError.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain RemoveStatement} statement
 * which would remove an undefined connection.
 * 
 * 
 */
public class ConnectionNotDefined implements Impossible{

	
	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		final RemoveStatement removeStatement = (RemoveStatement) managedStatement.getStatement();
		// For example, parent A and child B give "Nodes are not connected [A -> B]. Connection
		// between nodes cannot be removed."
		return "Nodes are not connected [" + removeStatement.getParentNode()
				+ " -> "
				+ removeStatement.getChildNode()
				+ "]. Connection between nodes cannot be removed.";
	}
	
}

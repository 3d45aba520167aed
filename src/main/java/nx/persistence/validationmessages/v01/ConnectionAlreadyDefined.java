/*
 * Builds the text for an insert or append that would add a parent-to-child connection the network
 * already holds. describe expects a ManagedModifiyingStatement that wraps an InsertStatement or an
 * AppendStatement. The asserts check this only when assertions are enabled. Otherwise a wrong
 * outer type fails at the cast with ClassCastException, and a wrong inner type reaches the
 * IllegalStateException branch.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain InsertStatement} or {@linkplain AppendStatement} statement 
 * which would create connection already defined in network.
 * 
 * 
 */
public class ConnectionAlreadyDefined
	implements Impossible {
	
	
	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof InsertStatement || managedStatement.getStatement() instanceof AppendStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		// The insert text also gives the position. For example, parent A, child B and position 2
		// give "Connection between nodes [A -> B] is already defined in network. Cannot insert
		// node at position [2]".
		if ( managedStatement.getStatement() instanceof InsertStatement ) {
			final InsertStatement insertStatement = (InsertStatement) managedStatement.getStatement(); 
			return "Connection between nodes [" + insertStatement.getParentNode() + " -> " + insertStatement.getChildNode() + "] is already defined in network. Cannot insert node at position ["+ insertStatement.getPosition() + "]";
		} else 
		if ( managedStatement.getStatement() instanceof AppendStatement ) {
			final AppendStatement append = (AppendStatement) managedStatement.getStatement();
			return "Connection between nodes [" + append.getParentNode() + " -> " + append.getChildNode() + "] is already defined in network. Cannot append node.";
		} else {
			// Reached only for other wrapped statement types, and only when assertions are
			// disabled.
			throw new IllegalStateException ("Invalid statement type for generating message: [" + managedStatement + "]");
		}
	}

	
	
}

/*
 * Builds the text for an insert or append whose parent node is missing from the network. describe
 * unwraps a ManagedModifiyingStatement and branches on whether it holds an InsertStatement or an
 * AppendStatement. Any other wrapped type trips the assert when assertions are enabled, or the
 * IllegalStateException when they are not.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.InsertStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain AppendStatement} or {@linkplain InsertStatement} statements
 * which would append or insert a node to an undefined node.
 * 
 * 
 */
public class NodeToBeAppendedToNotDefined	 
	implements Impossible {


	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof InsertStatement || managedStatement.getStatement() instanceof AppendStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		if ( managedStatement.getStatement() instanceof InsertStatement ) {
			final InsertStatement insertStatement = (InsertStatement) managedStatement.getStatement();
			// The insert text names the parent, the child and the position. For example, parent A,
			// child B and position 0 give "Node to be inserted to [A] is not defined in network.
			// Cannot insert [B] at position [0]".
			return "Node to be inserted to [" + insertStatement.getParentNode() + "] is not defined in network. Cannot insert [" + insertStatement.getChildNode() + "] at position [" + insertStatement.getPosition() + "]";
		} else
		if ( managedStatement.getStatement() instanceof AppendStatement ) {
			final AppendStatement append = (AppendStatement) managedStatement.getStatement();
			// Append has no position. For example, parent A and child B give "Node to be appended
			// to [A] is not defined in network. Cannot append [B]".
			return "Node to be appended to [" + append.getParentNode() + "] is not defined in network. Cannot append [" + append.getChildNode() + "]";
		} else {
			// Reached only for other wrapped statement types, and only when assertions are
			// disabled.
			throw new IllegalStateException ("Invalid statement type for generating message: [" + managedStatement + "]");
		}
	}

	
}

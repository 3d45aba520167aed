/*
 * Builds the text for a remove-node statement whose node is missing from the network. describe
 * unwraps a ManagedModifiyingStatement and casts its statement to RemoveNodeFromNetworkStatement.
 * Those types are checked by assert only, so with assertions off a different type ends in
 * ClassCastException.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain RemoveNodeFromNetworkStatement} statement 
 * which would remove an undefined node.
 * 
 * 
 */
public class NodeNotDefined implements Impossible{

	
	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof RemoveNodeFromNetworkStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		final RemoveNodeFromNetworkStatement removeStatement = (RemoveNodeFromNetworkStatement) managedStatement.getStatement();
		// For example, node N gives "Node to be removed [N] is not defined in network. Node cannot
		// be removed from network."
		return "Node to be removed [" + removeStatement.getNode()
				+ "] is not defined in network. Node cannot be removed from network.";
	}
	
	
}

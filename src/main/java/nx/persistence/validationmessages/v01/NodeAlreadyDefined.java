/*
 * Builds the text for a put statement whose node already exists in the network. describe casts to
 * ManagedModifiyingStatement and then to the wrapped PutStatement. The asserts guard both casts
 * only when assertions are enabled; without them, a wrong type raises ClassCastException.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.PutStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain PutStatement} statement
 * which would put an already defined node into network.
 * 
 * 
 */
public class NodeAlreadyDefined
	implements Impossible {


	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof PutStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		final PutStatement putStatement = (PutStatement) managedStatement.getStatement();
		// For example, node N gives "Node [N] is already defined in network. Node cannot be put
		// into network."
		return "Node [" + putStatement.getNode() + "] is already defined in network. Node cannot be put into network.";
	}

	
	
}

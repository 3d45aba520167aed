/*
 * Builds the text for a replace statement whose node to be replaced is missing from the network.
 * describe unwraps a ManagedModifiyingStatement into a ReplaceStatement, with the types checked by
 * assert only. The text names both the replaced node and its replacement.
 */
package nx.persistence.validationmessages.v01;

import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain ReplaceStatement statement} which would 
 * replace an undefined node.
 * 
 * 
 */
public class NodeToBeReplacedNotDefined
	implements Impossible {


	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof ReplaceStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		final ReplaceStatement replaceStatement = (ReplaceStatement) managedStatement.getStatement(); 
		// For example, replaced node A and replacement B give "Node [A] cannot be replaced with
		// [B] as it is not defined in network."
		final StringBuilder result = new StringBuilder() 
			.append("Node [")
			.append(replaceStatement.getReplacedNode())
			.append("] cannot be replaced with [")
			.append(replaceStatement.getReplacementNode())
			.append("] as it is not defined in network.");
		return result.toString();
	}
	


}

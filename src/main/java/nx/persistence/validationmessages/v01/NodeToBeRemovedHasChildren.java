/*
 * Builds the text for a remove statement whose child node still has children of its own. The
 * children list is supplied at construction by the factory and printed with the list's own
 * toString. describe unwraps a ManagedModifiyingStatement into a RemoveStatement, and those types
 * are checked by assert only.
 */
package nx.persistence.validationmessages.v01;

import java.util.List;

import nx.core.statements.v01.RemoveStatement;
import nx.persistence.AddressableStatement;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.persistence.validationmessages.Impossible;

/**A message ensued from attempt to apply {@linkplain RemoveStatement} 
 * which would remove a node from its primary parents while it still has children.
 * 
 * 
 */
public class NodeToBeRemovedHasChildren
	implements Impossible {


	private static final long serialVersionUID = 1L;

	
	/**
	 * Kept as the reference passed in. Later changes to that list show up in the text.
	 */
	public List children;
	

	@Override
	public String describe(AddressableStatement statement) {
		assert statement instanceof ManagedModifiyingStatement;
		final ManagedModifiyingStatement managedStatement = (ManagedModifiyingStatement) statement;
		assert managedStatement.getStatement() instanceof RemoveStatement : "Invalid statement type for generating message: [" + managedStatement + "]";
		final RemoveStatement removeStatement = (RemoveStatement) managedStatement.getStatement(); 
		// The node named is the remove statement's child. For example, child B with children [C,
		// D] gives "Node [B] cannot be removed from its primary parents. It still has children:
		// [[C, D]]."
		final StringBuilder result = new StringBuilder() 
			.append("Node [")
			.append(removeStatement.getChildNode())
			.append("] cannot be removed from its primary parents. It still has children: [")
			.append(children)
			.append("].");
		return result.toString();
	}
	
	
	public NodeToBeRemovedHasChildren(List children) {
		this.children = children;
	}

	

	/**
	 * Leaves children null, so describe prints "null" inside the brackets.
	 */
	@Deprecated
	public NodeToBeRemovedHasChildren() {
		
	}
}

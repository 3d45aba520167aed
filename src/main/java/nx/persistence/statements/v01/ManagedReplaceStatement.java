/*
 * Wraps a replace statement as a managed modifying statement; its target is the replaced node, not
 * its replacement, converted by CoreUtils into an addressable.
 */
package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.CoreUtils;
import nx.core.statements.v01.ReplaceStatement;

public class ManagedReplaceStatement
	extends ManagedModifiyingStatement {

	private static final long serialVersionUID = 1L;

	public ManagedReplaceStatement(ReplaceStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getTarget() {
		return CoreUtils.asAddressable(((ReplaceStatement) getStatement()).getReplacedNode());
	}
}

package nx.persistence;

import nx.core.statements.IsModifiying;

/** A modifying statement as it is kept in versions and synchronized: it wraps the statement of the network grammar.
 * 
 */
public interface ModifyingStatement
	extends AddressableStatement, IsModifiying {

	/**
	 * The wrapped statement of the network grammar, which holds the actual change.
	 */
	IsModifiying getStatement();
}

package nx.persistence;

import nx.core.Addressable;
import nx.core.grammars.network.AbstractNetworkStatement;

/** A statement aimed at one node of a network.
 * 
 */
public interface AddressableStatement
	extends AbstractNetworkStatement {

	/** The node the statement changes. */
	Addressable getTarget();
}

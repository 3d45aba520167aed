package nx.core;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * 
 * Statements are handled by implementations of this class.
 * 
 */
public interface NetworkStatementHandler {

	/**
	 * The result type depends on the statement; callers cast it, e.g. to String for a dump.
	 */
	public Object handle(AbstractNetworkStatement statement);

}

package nx.core.statements;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement on a network.
 */
public interface Statement extends AbstractNetworkStatement {

}

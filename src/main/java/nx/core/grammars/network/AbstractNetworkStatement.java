/*
 * Joins Serializable and Evaluator into one statement type and adds no members.
 */
package nx.core.grammars.network;

import java.io.Serializable;

import nx.core.domain.Evaluator;

public interface AbstractNetworkStatement extends Serializable, Evaluator {

    
}

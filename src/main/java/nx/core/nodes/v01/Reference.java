package nx.core.nodes.v01;

import nx.core.Addressable;

/**
 * Reference to a node by its uri.
 */
public interface Reference extends Addressable {

}

package nx.core.domain;

import java.io.Serializable;

import nx.core.NetworkStatementHandler;

/**
 * Transforms a node of a network into another node.
 */
public interface Transformer extends Serializable {

    /**
     * Transformers are Serializable, so any state they capture must be serializable too.
     */
    public Object transform(NetworkStatementHandler network, Object node);
}

package nx.core.grammars.nx;

import nx.core.Addressable;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;

/**
 * Gives a node an address: decorates it with a given address or with its address in a network.
 */
public abstract class AddressableGrammar {

    private final Object node;

    public AddressableGrammar(Object node) {
        this.node = node;
    }

    protected abstract Addressable decorate(String address, Object node);

    public Addressable evaluate(String address) {
        return decorate(address, node);
    }

    /** The node itself if it is Addressable, else the node decorated with its id in the network. */
    public Addressable inNetwork(NetworkStatementHandler network) {
        // An Addressable keeps its own address; decorating it would replace its uri with the
        // network's id.
        if (node instanceof Addressable) {
            return (Addressable) node;
        }
        // Assumes the network answers the node id as a String; anything else throws
        // ClassCastException.
        return decorate((String) network.handle(NetworkGrammars.createNodeIdGrammar().nodeIdOf(node)), node);
    }
}

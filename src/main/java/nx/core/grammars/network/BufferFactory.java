package nx.core.grammars.network;

/**
 * Factory of the buffer grammar, which offers no statements.
 */
public class BufferFactory {

}

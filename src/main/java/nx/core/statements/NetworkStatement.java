package nx.core.statements;

/**
 * A statement of the public network grammar.
 */
public interface NetworkStatement extends Statement {

}

package nx.core.statements;

/**
 * A statement which reads from a network without changing it.
 */
public interface IsQuery extends Statement {

}

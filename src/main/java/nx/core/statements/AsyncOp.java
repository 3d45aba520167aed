package nx.core.statements;

/**
 * An operation which completes later.
 */
public interface AsyncOp {

}

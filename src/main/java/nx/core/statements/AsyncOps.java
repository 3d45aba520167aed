/*
 * Single-constant enum that gives a completed AsyncOp as a shared value.
 */
package nx.core.statements;

public enum AsyncOps implements AsyncOp {
    COMPLETED
}

/*
 * Contract for statements: evaluate takes a network and returns an untyped result.
 */
package nx.core.domain;

public interface Evaluator {

    public Object evaluate(Object network);
}

package nxwb.statement;

import nxwb.context.NodeContext;

/**
 * Evaluates a statement in a node context.
 */
public interface Evaluator {
    /**
     * Receives the statement's own context, or the one Statement.execute fetched from the
     * environment.
     */
    Object evaluate(NodeContext context);
}

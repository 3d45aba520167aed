package nxwb.statement;

import nxwb.model.NodeContext;

/**
 * Evaluates a statement in a node context.
 */
public interface Evaluator {
    Object evaluate(NodeContext context);
}

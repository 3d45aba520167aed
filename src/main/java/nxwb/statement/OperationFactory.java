package nxwb.statement;

/**
 * Creates an evaluator from a particular statement.
 */
public interface OperationFactory {
    /**
     * @param statement The statement to evaluate.
     * @return An {@code Evaluator} for the statement.
     */
    public Evaluator create(final Statement statement);
}

package nxwb.statement;

import nxwb.dsl.Dsl;
import nxwb.util.Preconditions;

/**
 * A statement that wraps a single value object.
 */
public class ObjectStatement extends Statement {
    /**
     * A custom label registered with this statement
     */
    public String label;

    /**
     * The value object registered with this statement
     */
    public Object value;

    @Override
    public Object execute() {
        // A null value is rejected before any context is registered or any evaluator is created.
        Preconditions
            .checkState(value != null, "Statement should define a node and not <null>.");

        return super.execute();
    }

    /**
     * @param one     The DSL this statement belongs to.
     * @param factory The factory used for creating evaluators.
     */
    public ObjectStatement(final Dsl one,
                           final OperationFactory factory) {
        super(one, factory);
    }

    /**
     * Copies the DSL, factory, value and label of another statement.
     *
     * @param base A base statement.
     */
    public ObjectStatement(final ObjectStatement base) {
        // Goes through the DSL/factory constructor, so the copy starts with no context even if the
        // base had one.
        super(base.dsl, base.factory);

        this.value = base.value;
        this.label = base.label;
    }
}

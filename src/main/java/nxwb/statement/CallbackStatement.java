package nxwb.statement;

import nxwb.dsl.Dsl;
import nxwb.util.Preconditions;

/**
 * A statement that has a callback; executing it yields a {@link NoOp}.
 */
public abstract class CallbackStatement extends ObjectStatement {

    public NoOp getCallback() {
        // Fails before any evaluator is created when no callback has been set.
        Preconditions.checkState(callback != null, "Callback must not be <null>");

        // Calls ObjectStatement.execute directly so this class's override is not re-entered; a
        // non-NoOp result throws ClassCastException.
        return (NoOp) super.execute();
    }

    public Object callback;

    /**
     * Copy another callback.
     *
     * @param another The context to copy.
     */
    public CallbackStatement(final CallbackStatement another) {
        super(another);

        this.callback = another.callback;
    }

    /**
     * Constructs a callback statement.
     *
     * @param one      The DSL this statement belongs to.
     * @param operator The operation factory.
     */
    public CallbackStatement(final Dsl one,
                             final OperationFactory operator) {
        super(one, operator);
    }

    /**
     * Routed through getCallback so the callback check also applies to plain execute calls.
     */
    @Override
    public Object execute() {
        return getCallback();
    }
}

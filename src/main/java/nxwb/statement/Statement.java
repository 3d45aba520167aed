package nxwb.statement;

import nxwb.dsl.Dsl;
import nxwb.dsl.PrivateDsl;
import nxwb.context.NodeContext;
import nxwb.util.Preconditions;

/**
 * Base of all statements: holds the DSL, the operation factory and the
 * context the statement is evaluated in.
 */
public abstract class Statement {
    protected NodeContext context;

    /**
     * Creates the evaluator for this statement and runs it. If no context is
     * set yet, one is created and registered with the DSL first.
     *
     * @return An object
     */
    @SuppressWarnings("unchecked")
    protected Object execute() {
        // The context is created lazily on the first execute without one; later calls reuse it.
        if (context == null) {
            context = dsl.getEnvironment().getNodeContext();

            // Both asserts run only with assertions enabled; otherwise a DSL that is not a
            // PrivateDsl fails at the cast below.
            assert context != null;
            assert dsl instanceof PrivateDsl
                   : "All dsls must implement PrivateDsl but [" + dsl.getClass() +
                     "] does not.";

            ((PrivateDsl) dsl).registerContext(context);
        }

        // A new evaluator is created on every call; nothing from a previous run is reused.
        return factory.create(this).evaluate(context);
    }

    /**
     * The DSL this statement belongs to.
     */
    public final Dsl dsl;

    /**
     * The current evaluator factory.
     */
    protected final OperationFactory factory;

    /**
     * @param one     The DSL this statement belongs to.
     * @param factory The factory that will create the evaluators.
     */
    public Statement(final Dsl one,
                     final OperationFactory factory) {
        // Both arguments are checked before any field is set.
        Preconditions.checkArgument(one != null, "one must not be <null>");

        Preconditions.checkArgument(factory != null,
                                "operationFactory must not be <null>.");

        this.dsl = one;
        this.factory = factory;

        // Starts empty so the first execute fetches and registers a context.
        this.context = null;
    }

    /**
     * Copy constructor.
     */
    public Statement(final Statement another) {
        // Unlike ObjectStatement's copy, this one keeps the context, so both statements share it.
        this.dsl = another.dsl;
        this.factory = another.factory;

        this.context = another.context;
    }
}

package nxwb.query;

import nxwb.dsl.Dsl;
import nxwb.client.Filter;
import nxwb.model.NodeResolver;
import nxwb.statement.ObjectStatement;
import nxwb.statement.OperationFactory;

import one.core.nodes.OneTypedReference;

/**
 * Base of the query statements.
 */
public class QueryStatement extends ObjectStatement {

    /**
     * Public and mutable; ResolvedQuery assigns it only after checkReference.
     */
    public OneTypedReference reference;

    protected Filter matcher;

    protected NodeResolver resolver;

    /**
     * Holds the last accepted result; ResolvedQuery.acceptResult writes it just before executing.
     */
    public Object data;

    /**
     * Copy an already built statement, including the matcher, resolver,
     * reference and data.
     *
     * @param another The statement to copy.
     */
    public QueryStatement(final QueryStatement another) {
        // The superclass copy does not carry the context, so the copied statement starts without
        // one.
        super(another);

        this.resolver = another.resolver;
        this.matcher = another.matcher;
        this.reference = another.reference;
        this.data = another.data;
    }

    /**
     * @param one     The DSL instance.
     * @param factory The factory used to create the evaluator.
     */
    public QueryStatement(
            final Dsl one,
            final OperationFactory factory) {
        super(one, factory);
    }
}

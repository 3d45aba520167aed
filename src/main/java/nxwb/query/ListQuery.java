package nxwb.query;

import java.util.List;

import nxwb.dsl.Dsl;
import nxwb.context.NodeContext;
import nxwb.statement.OperationFactory;

import nxwb.util.Preconditions;

/**
 * A query that evaluates to a list.
 */
public class ListQuery extends SimpleQuery {

    /**
     * @param valueToResolve The value to query.
     * @param one            The DSL instance.
     * @param factory        The factory used to create the evaluator.
     */
    public ListQuery(Object valueToResolve,
                     final Dsl one,
                     final OperationFactory factory) {
        super(one, factory);

        // Checked only with assertions enabled; otherwise a null value fails later in execute.
        assert valueToResolve != null;

        this.value = valueToResolve;
    }

    @SuppressWarnings("unchecked")
    public List evaluateList(final NodeContext context) {
        // With the context set here, execute does not fetch and register one from the environment.
        this.context = Preconditions.checkNotNull(context);

        // Unchecked cast: a result that is not a List throws ClassCastException here.
        return (List) execute();
    }
}

package nxwb.query;

import nxwb.dsl.Dsl;
import nxwb.context.NodeContext;
import nxwb.client.Filter;
import nxwb.result.QueryResult;
import nxwb.statement.OperationFactory;

import one.core.nodes.OneTypedReference;
import nxwb.util.Preconditions;

/**
 * A query that is executed once its result is accepted as a callback.
 */
public class ResolvedQuery extends BasicQuery implements nxwb.callback.Callback {

    /**
     * Stores the result of an operation and executes the query.
     */
    public void acceptResult(QueryResult result) {
        // Must precede execute so the evaluator created for this statement sees the new result.
        this.data = result;

        // The return value is discarded; the query runs again each time a result arrives.
        execute();
    }

    /**
     * @param filter The filter to match with.
     * @return This statement.
     */
    public ResolvedQuery withMatcher(final Filter filter) {
        // Null is rejected here rather than at execution time.
        this.matcher = Preconditions.checkNotNull(filter);

        return this;
    }

    /**
     * @param context The context to evaluate in.
     * @return This statement.
     */
    public ResolvedQuery withContext(final NodeContext context) {
        // With a context set, execute skips fetching and registering one.
        this.context = Preconditions.checkNotNull(context);

        return this;
    }

    /**
     * @param reference The reference to set.
     * @return This statement.
     */
    public ResolvedQuery withReference(final OneTypedReference reference) {
        // Set only after checkReference accepts the argument.
        this.reference = Preconditions.checkReference(reference);

        return this;
    }

    /**
     * This constructor also requires a value, but the check runs only with assertions enabled.
     */
    public ResolvedQuery(Object valueToResolve,
                      Dsl one,
                      OperationFactory factory) {
        super(one, factory);

        assert valueToResolve != null;

        this.value = valueToResolve;
    }

    @Override
    public void accept(Object node) {
        // A non-QueryResult argument throws ClassCastException before data is changed.
        acceptResult((QueryResult) node);
    }
}

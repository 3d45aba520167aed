package nxwb.query;

import nxwb.dsl.Dsl;
import nxwb.model.NodeContext;
import nxwb.model.NodeFilter;
import nxwb.result.QueryResult;
import nxwb.statement.OperationFactory;

import one.core.nodes.OneTypedReference;
import one.core.utils.Checks;

/**
 * A query that is executed once its result is accepted as a callback.
 */
public class ResolvedQuery extends BasicQuery implements nxwb.callback.Callback {

    /**
     * Stores the result of an operation and executes the query.
     */
    public void acceptResult(QueryResult result) {
        this.data = result;

        execute();
    }

    /**
     * @param filter The filter to match with.
     * @return This statement.
     */
    public ResolvedQuery withMatcher(final NodeFilter filter) {
        this.matcher = Checks.checkNotNull(filter);

        return this;
    }

    /**
     * @param context The context to evaluate in.
     * @return This statement.
     */
    public ResolvedQuery withContext(final NodeContext context) {
        this.context = Checks.checkNotNull(context);

        return this;
    }

    /**
     * @param reference The reference to set.
     * @return This statement.
     */
    public ResolvedQuery withReference(final OneTypedReference reference) {
        this.reference = Checks.checkReference(reference);

        return this;
    }

    public ResolvedQuery(Object valueToResolve,
                      Dsl one,
                      OperationFactory factory) {
        super(one, factory);

        assert valueToResolve != null;

        this.value = valueToResolve;
    }

    @Override
    public void accept(Object node) {
        acceptResult((QueryResult) node);
    }
}

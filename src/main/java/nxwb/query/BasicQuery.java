/*
 * Adds nothing to QueryStatement; it exposes a fresh constructor and a copy constructor that
 * carries over matcher, resolver, reference and data.
 */
package nxwb.query;

import nxwb.dsl.Dsl;
import nxwb.statement.OperationFactory;

public class BasicQuery extends QueryStatement {

    public BasicQuery(Dsl one,
                      OperationFactory factory) {
        super(one, factory);
    }

    public BasicQuery(QueryStatement context) {
        super(context);
    }
}

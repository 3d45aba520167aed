/*
 * Thin ObjectStatement subclass with a fresh constructor and a copy constructor; ListQuery builds
 * on it.
 */
package nxwb.query;

import nxwb.dsl.Dsl;
import nxwb.statement.ObjectStatement;
import nxwb.statement.OperationFactory;

public class SimpleQuery extends ObjectStatement {
    public SimpleQuery(Dsl one,
                       OperationFactory factory) {
        super(one, factory);
    }

    /**
     * Copies DSL, factory, value and label through ObjectStatement; the context is not copied.
     */
    public SimpleQuery(SimpleQuery context) {
        super(context);
    }
}

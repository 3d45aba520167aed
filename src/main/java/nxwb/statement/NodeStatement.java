/*
 * Object statement that also records a result node and whether that node is required.
 */
package nxwb.statement;

import nxwb.dsl.Dsl;
import nxwb.result.ResultNode;

public class NodeStatement extends ObjectStatement {

    public NodeStatement(boolean optional,
                         final Dsl one,
                         final OperationFactory factory) {
        super(one, factory);

        // Stores the inverse of the flag, so optional true gives required false.
        this.required = !optional;
    }

    /**
     * Copy constructor.
     *
     * @param base The statement to copy.
     */
    public NodeStatement(final NodeStatement base) {
        // ObjectStatement's copy constructor leaves the context null, so the copy obtains a fresh
        // context when it first executes.
        super(base);

        this.node = base.node;
        this.required = base.required;
    }

    public ResultNode node;

    protected boolean required;
}

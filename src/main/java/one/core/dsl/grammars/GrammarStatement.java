package one.core.dsl.grammars;

import nxwb.dsl.Dsl;
import nxwb.result.ResultNode;
import nxwb.statement.OperationFactory;
import nxwb.statement.Statement;

/**
 * A statement with an optional text (a name or an expression) and the result node it was given.
 */
public class GrammarStatement extends Statement {
    public ResultNode node;

    protected boolean hasText;

    protected String text;

    public GrammarStatement(final Dsl one, final OperationFactory factory) {
        super(one, factory);
    }

    /**
     * Copy constructor.
     *
     * @param other The statement to copy.
     */
    public GrammarStatement(final GrammarStatement other) {
        super(other);

        // Shallow copy: node is shared with the other statement, not copied.
        this.node = other.node;
        this.hasText = other.hasText;
        this.text = other.text;
    }
}

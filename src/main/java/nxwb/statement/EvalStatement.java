package nxwb.statement;

import nxwb.context.NodeContext;

import one.core.dsl.grammars.GrammarStatement;
import nxwb.util.Preconditions;

public class EvalStatement extends GrammarStatement {
    /**
     * Evaluates this statement in the given context.
     *
     * @param context The starting NodeContext.
     * @return The evaluated result.
     */
    @SuppressWarnings("unchecked")
    public Object evaluate(final NodeContext context) {
        // Checked before assignment, so a null argument never replaces an existing context.
        Preconditions.checkNotNull(context);

        this.context = context;

        return execute();
    }

    public EvalStatement withExpression(
            final String expression) {
        // Checked only with assertions enabled; otherwise checkExpression receives the null.
        assert expression != null;

        final String value = Preconditions.checkExpression(expression);

        // A null from checkExpression keeps the previous text and hasText.
        if (value == null) { return this; }

        text = value;

        hasText = true;

        return this;
    }

    /**
     * Constructs a new EvalStatement from another statement.
     *
     * @param other The statement to copy.
     */
    public EvalStatement(GrammarStatement other) { super(other); }
}

package nxwb.statement;

import nxwb.model.NodeContext;

import one.core.dsl.grammars.GrammarStatement;
import one.core.utils.Checks;

public class EvalStatement extends GrammarStatement {
    /**
     * Evaluates this statement in the given context.
     *
     * @param context The starting NodeContext.
     * @return The evaluated result.
     */
    @SuppressWarnings("unchecked")
    public Object evaluate(final NodeContext context) {
        Checks.checkNotNull(context);

        this.context = context;

        return execute();
    }

    public EvalStatement withExpression(
            final String expression) {
        assert expression != null;

        final String value = Checks.checkExpression(expression);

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

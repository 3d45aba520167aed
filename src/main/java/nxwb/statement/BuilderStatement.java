package nxwb.statement;

import nxwb.callback.Callback;
import nxwb.context.NodeContext;

import one.core.dsl.grammars.GrammarStatement;
import nxwb.util.Preconditions;

public class BuilderStatement extends GrammarStatement {
    /**
     * Binds this statement to the given context and returns a callback that
     * executes it once a result node is accepted.
     *
     * @param context The context to evaluate in.
     * @return The callback that runs this statement.
     */
    public Callback attach(final NodeContext context) {
        // The context is set before the callback exists, so a later execute runs in it rather than
        // the environment's.
        this.context = Preconditions.checkNotNull(context);

        // Each call returns a new callback bound to this same statement.
        return new StatementCallback(this);
    }

    /**
     * Constructs a new BuilderStatement from another statement.
     *
     * @param other The statement to copy.
     */
    public BuilderStatement(GrammarStatement other) { super(other); }

    public BuilderStatement withName(final String value) {
        // A null from checkName leaves text and hasText untouched, keeping any earlier name.
        final String label = Preconditions.checkName(value);

        if (label != null) {
            hasText = true;
            text = label;
        }

        return this;
    }
}

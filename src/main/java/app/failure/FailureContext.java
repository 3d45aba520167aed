package app.failure;

import nxwb.dsl.Dsl;

/**
 * Holds one Dsl, fixed at construction; AuthorizationChecker reaches the node context through it.
 */
public class FailureContext {
    public Dsl getContext() {
        return context;
    }

    private final Dsl context;

    public FailureContext(Dsl context) {
        this.context = context;
    }
}

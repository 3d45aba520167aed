package nxwb.statement;

/**
 * Represent a "no-op" (No Operation) value in a statement.
 */
public class NoOp {
    /**
     * Shared instance for callers that need a no-op value.
     */
    public static final NoOp INSTANCE = new NoOp();
}

package nx.core.domain;

/**
 * This interface can be used for statements that calculate some kind of return value.
 *
 */
public interface Valued {
    /**
     * May return a statement rather than a computed result, as ModifyingStatementHolder does.
     */
    public Object getValue();
}

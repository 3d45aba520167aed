/*
 * Contract for producing list queries and resolved queries without arguments.
 */
package nxwb.query;

/**
 * Creates query statements.
 */
public interface QueryFactory {
    public ListQuery createListQuery();

    public ResolvedQuery createResolvedQuery();
}

package nxwb.result;

/**
 * The result a query is executed with.
 */
public interface QueryResult {
}

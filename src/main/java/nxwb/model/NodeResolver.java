package nxwb.model;

/**
 * Resolves the nodes a query finds.
 */
public interface NodeResolver {
}

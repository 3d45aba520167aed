package nx.server.realm;

/**
 * The new realm whose routes are to be set up.
 */
public interface RouteRequest {
}

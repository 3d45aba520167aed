package nx.remote;

/**
 * Marker object handed to the backend when a
 * {@link TransactionalConnection} is created.
 */
class Sentinel {}

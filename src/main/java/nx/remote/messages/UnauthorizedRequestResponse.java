package nx.remote.messages;

/**
 * Response to a message whose token did not authorize it.
 */
public interface UnauthorizedRequestResponse extends RemoteResponse {
}

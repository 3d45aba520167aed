package nx.remote.messages.realm;

import nx.remote.messages.RemoteResponse;

/**
 * A response of the realm server.
 */
public interface RealmManagementResponse extends RemoteResponse {
}

package nx.remote.messages.realm;

import nx.remote.messages.RemoteMessage;

/**
 * A message handled by the realm server.
 */
public interface RealmManagementMessage extends RemoteMessage {
}

/*
 * Filter that accepts a message exactly when it is a realm management message.
 */
package nxwb.realm;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.realm.RealmManagementMessage;
import nxwb.client.Filter;

class RealmMessageFilter implements Filter {

    final RealmRemoteRelay owner;

    RealmMessageFilter(RealmRemoteRelay owner) {
        this.owner = owner;
    }

    public boolean isRealmMessage(RemoteMessage m) {
        return m instanceof RealmManagementMessage;
    }

    @Override
    public boolean accepts(Object message) {
        // Objects that are not RemoteMessage fail the cast with ClassCastException, and null
        // passes the cast and yields false.
        return this.isRealmMessage((RemoteMessage) message);
    }
}

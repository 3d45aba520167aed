/*
 * Filter that accepts a message when RemoteMessages classifies it as a seed message; the Object
 * overload first casts to RemoteMessage.
 */
package nxwb.seeding;

import nx.remote.messages.RemoteMessage;
import remote.actions.RemoteMessages;
import nxwb.client.Filter;

final class SeedMessageFilter implements Filter {

    public boolean accepts(RemoteMessage message) {
        return RemoteMessages.isSeedMessage(message);
    }

    @Override
    public boolean accepts(Object message) {
        return this.accepts((RemoteMessage) message);
    }
}

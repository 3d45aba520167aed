package nxwb.seeding;

import nx.remote.messages.RemoteMessage;
import remote.actions.RemoteMessages;
import nxwb.filter.MessageFilter;

final class SeedMessageFilter implements MessageFilter {

    public boolean accepts(RemoteMessage message) {
        return RemoteMessages.isSeedMessage(message);
    }

    @Override
    public boolean matches(Object message) {
        return this.accepts((RemoteMessage) message);
    }
}

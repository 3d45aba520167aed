package app.failure;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.DummyMessageData;
import nxwb.filter.MessageFilter;

final class DummyMessageFilter implements MessageFilter<RemoteMessage> {
    @Override
    public boolean matches(RemoteMessage message) {
        return message instanceof DummyMessageData;
    }

}

package app.failure;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.v01.DummyMessageData;
import nxwb.client.Filter;

/**
 * Accepts only DummyMessageData instances; null and every other value are rejected.
 */
final class DummyMessageFilter implements Filter {
    @Override
    public boolean accepts(Object message) {
        return message instanceof DummyMessageData;
    }

}

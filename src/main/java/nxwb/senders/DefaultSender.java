package nxwb.senders;

import java.util.ArrayList;
import java.util.List;

import nx.remote.MessageSender;
import nxwb.responses.RemoteCallback;

/**
 * Answers every message with itself, as done for dummy (keep-alive) messages.
 */
public class DefaultSender implements MessageSender {

    @Override
    public void send(List messages, RemoteCallback callback) {
        // The copy gives the callback its own list. Responses match the messages one for one, in
        // order.
        callback.onResponse(new ArrayList(messages));
    }
}

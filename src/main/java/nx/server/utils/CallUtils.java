package nx.server.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nx.remote.MessageSender;
import nxwb.responses.RemoteCallback;

public class CallUtils {

    /**
     * Sends the messages of the first entries through the first sender and those of the second entries through the
     * second sender; the callback gets all responses ordered by the index of their entries.
     */
    public static void sendBatches(List first, MessageSender firstSender, List second, MessageSender secondSender, RemoteCallback callback) {
        // Sized for both parts together, so entry indexes must cover 0 up to the total minus one,
        // each exactly once.
        Object[] responses = new Object[first.size() + second.size()];
        // One count per part; each BatchCallback decrements it when its part answers.
        AtomicInteger pending = new AtomicInteger(2);
        send(first, firstSender, new BatchCallback(first, responses, pending, callback));
        send(second, secondSender, new BatchCallback(second, responses, pending, callback));
    }

    private static void send(List entries, MessageSender sender, RemoteCallback callback) {
        if (entries.isEmpty()) {
            // An empty part answers at once, so the counter still reaches zero.
            callback.onResponse(new ArrayList(0));
            return;
        }
        List messages = new ArrayList(entries.size());
        for (Object entry : entries) {
            messages.add(((CallEntry) entry).message);
        }
        sender.send(messages, callback);
    }
}

/*
 * Gathers one response per message of a batch into an array indexed by the message's position,
 * then passes the whole list to the remote callback. responseCallbackFor hands out a Slot per
 * position; a Slot sends answers to respond and failures to fail. The missing counter is the
 * shared state. It counts outstanding answers, and once it reaches 0 (delivered) or -1 (failed),
 * later calls return early, so the callback is called at most once.
 */
package nxwb.callbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.ResponseHandler;

/**
 * Collects one response per message of a batch and passes them on in the order of the batch.
 */
public class ResponseCollector {

    private final List messages;
    private final Object[] responses;
    private final boolean[] allocated;
    private final RemoteCallback callback;
    private int missing;

    public ResponseCollector(List messages, RemoteCallback callback) {
        this.messages = messages;
        this.callback = callback;
        this.responses = new Object[messages.size()];
        this.allocated = new boolean[messages.size()];
        this.missing = messages.size();
        // An empty batch is answered at once with an empty list, because no slot will ever
        // respond.
        if (missing == 0) {
            callback.onResponse(new ArrayList(Arrays.asList(responses)));
        }
    }

    /**
     * @return the slot that receives the response of the message
     */
    public synchronized ResponseHandler responseCallbackFor(Object message) {
        for (int i = 0; i < messages.size(); i++) {
            // Messages are matched by identity and taken slots are skipped, so a message that
            // appears twice in the batch gets a different slot on each call.
            if (messages.get(i) == message && !allocated[i]) {
                allocated[i] = true;
                return new Slot(i);
            }
        }
        throw new IllegalArgumentException("Message is not part of the batch: [" + message + "]");
    }

    final void respond(int index, Object response) {
        synchronized (this) {
            if (missing <= 0) {
                return;
            }
            responses[index] = response;
            if (--missing > 0) {
                return;
            }
        }
        callback.onResponse(new ArrayList(Arrays.asList(responses)));
    }

    final void fail(Throwable error) {
        synchronized (this) {
            if (missing <= 0) {
                return;
            }
            missing = -1;
        }
        callback.onFailure(error);
    }

    private final class Slot implements ResponseHandler {
        private final int index;

        Slot(int index) {
            this.index = index;
        }

        @Override
        public void send(Object response) {
            respond(index, response);
        }

        @Override
        public void onFailure(Throwable error) {
            fail(error);
        }
    }
}

/*
 * Wraps a caller's callback for a PrioritySender and holds the messages to send. Once the caller
 * has received the response or the failure, it tells the owner that a slot is free.
 */
package nxwb.wrappers;

import java.util.List;

import nxwb.responses.RemoteCallback;

/**
 * A batch of a {@link PrioritySender}; tells the sender when it is answered.
 */
final class FlightCallback implements RemoteCallback {

    final PrioritySender owner;
    final List messages;
    final RemoteCallback callback;

    FlightCallback(PrioritySender owner, List messages, RemoteCallback callback) {
        this.owner = owner;
        this.messages = messages;
        this.callback = callback;
    }

    @Override
    public void onResponse(List list) {
        // The finally block frees the slot even if the caller's callback throws, so the waiting
        // batches still go out.
        try {
            this.callback.onResponse(list);
        } finally {
            this.owner.onAnswered();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        try {
            this.callback.onFailure(throwable);
        } finally {
            this.owner.onAnswered();
        }
    }
}

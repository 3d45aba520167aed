/*
 * Holds the sends that a BatchingSender joins into one batch: all messages in one list, plus the
 * callback and the message count of each send. As a task it asks the owner to send it, and as the
 * batch's callback it gives each caller its own slice of the responses.
 */
package nxwb.wrappers;

import java.util.ArrayList;
import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.tasks.Task;

/**
 * The sends joined into one batch by a {@link BatchingSender}; splits the responses among their callbacks.
 */
final class PendingBatch implements Task, RemoteCallback {

    final BatchingSender owner;
    final List messages = new ArrayList();
    final List callbacks = new ArrayList();
    /**
     * counts[i] is the number of messages that callback i added. The slicing relies on one
     * response per message, in message order.
     */
    final List counts = new ArrayList();

    PendingBatch(BatchingSender owner) {
        this.owner = owner;
    }

    void add(List toSend, RemoteCallback callback) {
        this.messages.addAll(toSend);
        this.callbacks.add(callback);
        this.counts.add(toSend.size());
    }

    @Override
    public void execute() {
        this.owner.sendBatch(this);
    }

    @Override
    public void onResponse(List responses) {
        int from = 0;
        for (int i = 0; i < this.callbacks.size(); i++) {
            // Example: counts [2,3] give callback 0 responses 0–1 and callback 1 responses 2–4.
            int to = from + (Integer) this.counts.get(i);
            ((RemoteCallback) this.callbacks.get(i)).onResponse(new ArrayList(responses.subList(from, to)));
            from = to;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A failure of the batch reaches every caller with the same error.
        for (int i = 0; i < this.callbacks.size(); i++) {
            ((RemoteCallback) this.callbacks.get(i)).onFailure(throwable);
        }
    }
}

/*
 * Wraps a batch callback in a RemoteCallback that checks how many responses came back before
 * passing anything on. When the count matches, the responses go through unchanged; a mismatch or a
 * failure reaches the wrapped callback's onFailure.
 */
package app.session.wrapping;

import java.util.List;

import app.session.addressing.PartitionResolver;
import nxwb.responses.RemoteCallback;

/**
 * Wraps the callback of a batch so that it receives exactly one response per sent message.
 */
public class MessageWrapper {

    private final PartitionResolver partitionResolver;

    public MessageWrapper(PartitionResolver partitionResolver) {
        this.partitionResolver = partitionResolver;
    }

    public RemoteCallback wrap(final List messages, final RemoteCallback callback) {
        return new RemoteCallback() {
            @Override
            public void onResponse(List responses) {
                // Only the sizes are compared. Two messages with two responses pass, while three
                // responses for two messages become an IllegalStateException that names the
                // received list.
                if (responses.size() != messages.size()) {
                    callback.onFailure(new IllegalStateException("Expected " + messages.size()
                            + " responses but received [" + responses + "]"));
                } else {
                    callback.onResponse(responses);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(throwable);
            }
        };
    }
}

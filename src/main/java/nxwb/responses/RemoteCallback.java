package nxwb.responses;

import java.util.List;

/**
 * Receives the responses to a batch of messages, one per message and in the same order.
 */
public interface RemoteCallback {

    void onResponse(List responses);

    /**
     * A failure here concerns the whole batch, not a single message.
     */
    void onFailure(Throwable t);
}

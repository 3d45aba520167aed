/*
 * Wraps the callback of a FilteredSender call: failed responses and failures of the whole batch go
 * to the owner's failure handler before the original callback sees them.
 */
package nxwb.senders;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteResponse;
import nxwb.responses.RemoteCallback;

class FailureReportingCallback implements RemoteCallback {

    final FilteredSender owner;
    final List messages;
    final RemoteCallback callback;

    FailureReportingCallback(FilteredSender owner, List messages, RemoteCallback callback) {
        this.owner = owner;
        this.messages = messages;
        this.callback = callback;
    }

    @Override
    public void onResponse(List responses) {
        for (int i = 0; i < responses.size(); i++) {
            Object response = responses.get(i);
            // Response i belongs to message i, since responses come one per message in batch
            // order; the handler gets that message and its exception.
            if (response instanceof AuthorizedRemoteResponse && ((AuthorizedRemoteResponse) response).hasFailed()) {
                owner.handler.handleFailure(messages.get(i), ((AuthorizedRemoteResponse) response).getException(), null);
            }
        }
        callback.onResponse(responses);
    }

    @Override
    public void onFailure(Throwable error) {
        // A batch failure passes the whole message list and the error's cause.
        owner.handler.handleFailure(messages, error, error.getCause());
        callback.onFailure(error);
    }
}

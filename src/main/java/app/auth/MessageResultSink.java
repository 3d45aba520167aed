package app.auth;

import java.util.List;

import nx.remote.MessageSender;
import nxwb.responses.RemoteCallback;

/**
 * A sender that sends nothing. It ignores the messages it is given and answers at once with the
 * unauthorized responses stored by dispatchResults, in the order they were added.
 */
class MessageResultSink implements MessageSender {
    final List messages;
    final AuthorizationChecker checker;

    MessageResultSink(AuthorizationChecker authorizationChecker, List list) {
        checker = authorizationChecker;
        messages = list;
    }

    @Override
    public void send(List list, RemoteCallback callback) {
        callback.onResponse(messages);
    }

}

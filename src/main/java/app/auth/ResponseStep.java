package app.auth;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nxwb.context.NodeContext;
import nxwb.rpc.ResponseHandler;
import nxwb.callbacks.ResponseCollector;

/**
 * Wraps the collector's response handler for the message at index. It forwards the response or
 * failure first and then starts the check of the next message. Messages are therefore authorized
 * one at a time in list order, and checkMessageAt stops once the index passes the end.
 */
class ResponseStep implements ResponseHandler {
    final ResponseHandler callback;
    final List messages;
    final int index;
    final NodeContext context;
    final ResponseCollector checks;
    final AuthorizationChecker checker;

    ResponseStep(AuthorizationChecker authorizationChecker, ResponseHandler callback, List list, int i, NodeContext context, ResponseCollector checks) {
        checker = authorizationChecker;
        this.callback = callback;
        messages = list;
        index = i;
        this.context = context;
        this.checks = checks;
    }

    @Override
    public void send(Object response) {
        callback.send(response);
        checker.checkMessageAt(messages, index + 1, context, checks);
    }

    @Override
    public void onFailure(Throwable throwable) {
        callback.onFailure(throwable);
        // A failed message does not stop the batch; the walk moves on to the next message.
        checker.checkMessageAt(messages, index + 1, context, checks);
    }

}

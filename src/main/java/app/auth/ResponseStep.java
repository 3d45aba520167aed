package app.auth;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nxwb.context.NodeContext;
import nxwb.callbacks.ResponseCallback;
import nxwb.callbacks.ResponseCollector;

class ResponseStep implements ResponseCallback<RemoteResponse> {
    final ResponseCallback callback;
    final List messages;
    final int index;
    final NodeContext context;
    final ResponseCollector checks;
    final AuthorizationChecker checker;

    ResponseStep(AuthorizationChecker authorizationChecker, ResponseCallback callback, List list, int i, NodeContext e1, ResponseCollector c1) {
        checker = authorizationChecker;
        this.callback = callback;
        messages = list;
        index = i;
        context = e1;
        checks = c1;
    }

    @Override
    public void onResponse(RemoteResponse remoteresponse) {
        callback.onResponse(remoteresponse);
        checker.checkMessageAt(messages, index + 1, context, checks);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
        checker.checkMessageAt(messages, index + 1, context, checks);
    }

}

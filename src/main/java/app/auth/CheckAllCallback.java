package app.auth;

import java.util.List;

import nxwb.context.NodeContext;
import nxwb.util.Countdown;
import nxwb.responses.RemoteCallback;
import nxwb.callbacks.ResponseCollector;

class CheckAllCallback extends Countdown {
    final RemoteCallback callback;
    final List messages;
    final NodeContext context;
    final ResponseCollector checks;
    final AuthorizationChecker checker;

    CheckAllCallback(AuthorizationChecker authorizationChecker, int i, RemoteCallback b1, List list, NodeContext e1, ResponseCollector c1) {
        super(i);
        checker = authorizationChecker;
        callback = b1;
        messages = list;
        context = e1;
        checks = c1;
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onFailure(throwable);
    }

    @Override
    public void onComplete() {
        checker.checkMessageAt(messages, 0, context, checks);
    }

}

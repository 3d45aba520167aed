/*
 * Counts down once per message in the batch. When every node lookup has finished, onComplete
 * starts the sequential authorization at message 0. An error goes straight to the caller's
 * callback and skips the authorization checks.
 */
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

    CheckAllCallback(AuthorizationChecker authorizationChecker, int i, RemoteCallback callback, List list, NodeContext context, ResponseCollector checks) {
        super(i);
        checker = authorizationChecker;
        this.callback = callback;
        messages = list;
        this.context = context;
        this.checks = checks;
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onFailure(throwable);
    }

    @Override
    public void onComplete() {
        // Always starts at index 0; ResponseStep advances the index from there.
        checker.checkMessageAt(messages, 0, context, checks);
    }

}

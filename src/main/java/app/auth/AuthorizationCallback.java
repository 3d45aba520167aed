/*
 * Receives the position-matched authorization results for one batch sent through the checker and
 * passes them, with the original messages, to the checker's dispatchResults. A lookup failure is
 * reported to the caller's callback as a new exception.
 */
package app.auth;

import java.util.List;

import nxwb.responses.RemoteCallback;

class AuthorizationCallback implements RemoteCallback {
    final AuthorizationChecker checker;
    final List messages;
    final RemoteCallback callback;

    AuthorizationCallback(AuthorizationChecker authorizationChecker, List list, RemoteCallback callback) {
        this.checker = authorizationChecker;
        messages = list;
        this.callback = callback;
    }

    @Override
    public void onResponse(List list) {
        // Result i belongs to message i, so both lists must be the same length.
        assert messages.size() == list.size();
        checker.dispatchResults(list, messages, callback);
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The original throwable stays attached as the cause, and its message is copied into the
        // text.
        callback.onFailure(new Exception(
                "Error while trying to check authorization of messages.\n"
                        + "  Error message: " + throwable.getMessage(), throwable));
    }

}

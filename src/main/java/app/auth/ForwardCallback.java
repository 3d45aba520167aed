package app.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.server.auth.AuthorizationOutcome;

/**
 * Passes each of the three outcomes unchanged to the wrapped outcome. authorizeByPath places it
 * between the check on the parent path and the caller's outcome.
 */
final class ForwardCallback implements AuthorizationOutcome {
    final AuthorizationOutcome callback;

    ForwardCallback(AuthorizationOutcome callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(RemoteInvalidAuthorizationCause cause) {
        callback.onFailure(cause);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }

    @Override
    public void onAuthorized() {
        callback.onAuthorized();
    }

}

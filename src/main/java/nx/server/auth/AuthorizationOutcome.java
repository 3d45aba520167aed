package nx.server.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * Receives the result of an authorization check.
 */
public interface AuthorizationOutcome {

    void onAuthorized();

    /**
     * onFailure is a refusal with a cause; onError means the check itself broke.
     */
    void onFailure(RemoteInvalidAuthorizationCause cause);

    void onError(Throwable error);
}

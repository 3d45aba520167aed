/*
 * Receives the outcome of the retry on the parent path. Success authorizes the original request.
 * If both checks found no matching token, the parent's identifications are appended, so node ids
 * [a] and parent ids [b] become NoMatchingTokenFound([a, b]). Any other failure from the parent is
 * reported as it stands, and an error is passed on.
 */
package app.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationOutcome;

class RetryAuthCallback implements AuthorizationOutcome {
    final NoMatchingTokenCallback outer;
    final RemoteInvalidAuthorizationCause first;

    RetryAuthCallback(NoMatchingTokenCallback outer, RemoteInvalidAuthorizationCause first) {
        super();
        this.outer = outer;
        this.first = first;
    }

    @Override
    public void onAuthorized() {
        outer.outer.callback.onAuthorized();
    }

    @Override
    public void onFailure(RemoteInvalidAuthorizationCause cause) {
        if (cause instanceof NoMatchingTokenFound) {
            // Mutates the list held by the NoMatchingTokenCallback, so it ends up with both sets
            // of identifications.
            outer.tokenIds.addAll(((NoMatchingTokenFound) cause).identificationOfAcceptedAuthorizations);
            // a token that matched the node with too little authorization stays the cause
            outer.outer.callback.onFailure(first instanceof NoMatchingTokenFound ? new NoMatchingTokenFound(outer.tokenIds) : first);
        } else {
            outer.outer.callback.onFailure(cause);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        outer.outer.callback.onError(throwable);
    }

}

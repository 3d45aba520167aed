package app.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationOutcome;

class RetryAuthCallback implements AuthorizationOutcome {
    final NoMatchingTokenCallback outer;
    final RemoteInvalidAuthorizationCause first;

    RetryAuthCallback(NoMatchingTokenCallback nomatchingtokencallback, RemoteInvalidAuthorizationCause first) {
        super();
        outer = nomatchingtokencallback;
        this.first = first;
    }

    @Override
    public void onAuthorized() {
        outer.outer.callback.onAuthorized();
    }

    @Override
    public void onFailure(RemoteInvalidAuthorizationCause remoteinvalidauthorizationcause) {
        if (remoteinvalidauthorizationcause instanceof NoMatchingTokenFound) {
            outer.tokenIds.addAll(((NoMatchingTokenFound) remoteinvalidauthorizationcause).identificationOfAcceptedAuthorizations);
            // a token that matched the node with too little authorization stays the cause
            outer.outer.callback.onFailure(first instanceof NoMatchingTokenFound ? new NoMatchingTokenFound(outer.tokenIds) : first);
        } else {
            outer.outer.callback.onFailure(remoteinvalidauthorizationcause);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        outer.outer.callback.onError(throwable);
    }

}

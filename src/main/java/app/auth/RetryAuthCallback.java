package app.auth;

import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationOutcome;

class RetryAuthCallback implements AuthorizationOutcome {
    final NoMatchingTokenCallback outer;

    RetryAuthCallback(NoMatchingTokenCallback nomatchingtokencallback) {
        super();
        outer = nomatchingtokencallback;
    }

    @Override
    public void onAuthorized() {
        outer.outer.callback.onAuthorized();
    }

    @Override
    public void onFailure(RemoteInvalidAuthorizationCause remoteinvalidauthorizationcause) {
        if (remoteinvalidauthorizationcause instanceof NoMatchingTokenFound) {
            outer.tokenIds.addAll(((NoMatchingTokenFound) remoteinvalidauthorizationcause).identificationOfAcceptedAuthorizations);
            outer.outer.callback.onFailure(new NoMatchingTokenFound(outer.tokenIds));
        } else {
            outer.outer.callback.onFailure(remoteinvalidauthorizationcause);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        outer.outer.callback.onError(throwable);
    }

}

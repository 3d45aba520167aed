/*
 * Listens to TokenAuthorizationChecker while it checks the tokens found on a node. onStart
 * authorizes the request. onStop fails it with the identifications of the node's tokens.
 * onAuthorized fails it because the matched token has too low a level, pairing the required level
 * with the one found. Before either failure is reported, a node with parent paths is checked again
 * on its parent, and RetryAuthCallback keeps the first cause.
 */
package app.auth;

import java.util.ArrayList;

import nx.auth.v01.Token.Authorization;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import remote.actions.RemoteActionListener;

class NoMatchingTokenCallback implements RemoteActionListener {
    /**
     * Identifications of the node's tokens; RetryAuthCallback appends the parent's identifications
     * to this same list.
     */
    final ArrayList tokenIds;
    final TokenListCallback outer;

    NoMatchingTokenCallback(TokenListCallback outer, ArrayList tokenIds) {
        super();
        this.outer = outer;
        this.tokenIds = tokenIds;
    }

    @Override
    public void onStart() {
        outer.callback.onAuthorized();
    }

    @Override
    public void onStop() {
        fail(new NoMatchingTokenFound(tokenIds));
    }

    @Override
    public void onAuthorized(Authorization authorization) {
        fail(new TokenHasInsufficientAuthorization(outer.authorization, authorization));
    }

    private void fail(RemoteInvalidAuthorizationCause cause) {
        // Without parent paths there is nothing to retry, so the cause is reported as it stands.
        if (!AuthorizationHelper.hasTokenPaths(outer.addressable)) {
            outer.callback.onFailure(cause);
        } else {
            AuthorizationHelper.authorizeIfPresent(outer.addressable, outer.token, outer.authorization, outer.context, new RetryAuthCallback(this, cause));
        }
    }

}

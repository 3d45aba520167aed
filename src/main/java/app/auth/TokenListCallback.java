package app.auth;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.auth.v01.Token;
import nx.auth.v01.Token.Authorization;
import nx.core.Addressable;
import nx.server.auth.AuthorizationOutcome;
import nx.server.utils.TokenAuthorizationChecker;
import nxwb.context.NodeContext;

/**
 * Checks the loaded tokens of a node against the request. With no tokens, a node without parent
 * paths is authorized, and any other node is checked on its parent path. Otherwise the
 * identification of every token is collected, and TokenAuthorizationChecker compares the request
 * token and the required level with the list. NoMatchingTokenCallback receives the result.
 */
final class TokenListCallback implements TokenCallback {
    final Addressable addressable;
    final AuthorizationOutcome callback;
    final String token;
    final Authorization authorization;
    final NodeContext context;

    TokenListCallback(Addressable addressable, AuthorizationOutcome callback, String token, Authorization authorization, NodeContext context) {
        this.addressable = addressable;
        this.callback = callback;
        this.token = token;
        this.authorization = authorization;
        this.context = context;
    }

    @Override
    public void onTokens(List list) {
        if (list.size() == 0) {
            if (!AuthorizationHelper.hasTokenPaths(addressable)) {
                callback.onAuthorized();
            } else {
                // The caller's outcome is passed on directly, so a failure on the parent is
                // reported unchanged.
                AuthorizationHelper.authorizeIfPresent(addressable, token, authorization, context, callback);
            }
            return;
        } else {
            ArrayList list1 = new ArrayList(list.size());
            Token token;
            // The update clause runs after each assignment, so tokens [t1, t2] yield the
            // identifications [id1, id2] in the same order.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); list1.add(token.getIdentification()))
                token = (Token) iterator.next();

            // The local variable shadows the field, so this.token is the request's token string
            // and list holds the node's tokens.
            TokenAuthorizationChecker.checkAuthorization(this.token, list, authorization, new NoMatchingTokenCallback(this, list1));
            return;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }

}

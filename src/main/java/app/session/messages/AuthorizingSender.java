/*
 * Fills in missing tokens on outgoing authorized messages from a TokenStore, sends them through
 * the inner sender, and hands the responses to a RetryCallback. That callback calls back into
 * storeTokens on success, or into collectUnauthorized and tokensLeftAfterRemoving to decide
 * whether to retry through send again. Token pairing goes to the store and transactions go to the
 * inner sender.
 */
package app.session.messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.session.callbacks.SessionSender;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import app.session.tokens.TokenStore;
import nx.auth.v01.Token;
import nx.remote.TransactionalSender;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.remote.messages.auth.v01.TokenHasInsufficientAuthorization;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;

/**
 * Intercepts messages send to the underlying {@link TransactionalSender} and responses from it
 * and manages tokens automatically.
 *
 */
public class AuthorizingSender implements SessionSender {

    private final TokenStore tokenStore;
    private final TransactionalSender inner;

    int retryCount = 0;

    public AuthorizingSender(TokenStore tokenStore, TransactionalSender inner) {
        this.inner = inner;
        this.tokenStore = tokenStore;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void send(List messages, RemoteCallback callback) {

        // Each element is cast to RemoteMessage, so the list must hold only such messages;
        // messages are changed in place, and the same list object later goes to the retry
        // callback.
        for (Iterator it = messages.iterator(); it.hasNext(); ) {
            RemoteMessage msg = (RemoteMessage) it.next();
            if (!(msg instanceof AuthorizedRemoteNetworkMessage))
                continue;

            AuthorizedRemoteNetworkMessage authMsg = (AuthorizedRemoteNetworkMessage) msg;

            // A token a message already carries is kept; only a null or unspecified token is
            // replaced, which is why a retry first clears tokens to null.
            if (authMsg.getToken() == null || authMsg.getToken().equals(Token.UNSPECIFIED_TOKEN)) {
                // only query the token store if we have no token associated with the message
                if (!this.tokenStore.hasToken(authMsg.getNode().getUri())) {
                    // With no stored token for the URI, the token is left null rather than
                    // unspecified.
                    authMsg.setToken(null);
                } else {
                    authMsg.setToken(this.tokenStore.getToken(authMsg.getNode().getUri()));
                }
            }
        }

        inner.send(messages, new RetryCallback(this, messages, callback));
    }

    void storeTokens(List messages, List responses) {
        // Responses and messages are paired by position: i advances with every response, including
        // skipped ones, so response 2 always matches message 2.
        int i = 0;

        for (Iterator it = responses.iterator(); it.hasNext(); ++i) {
            RemoteResponse o = (RemoteResponse) it.next();
            if (!(o instanceof AuthorizedRemoteResponse)) {
                continue;
            }

            // When there are more responses than messages, the extra responses have no message to
            // take a token from.
            if (i >= messages.size()) {
                continue;
            }

            if (!(messages.get(i) instanceof AuthorizedRemoteNetworkMessage)) {
                continue;
            }

            assert i < messages.size();
            RemoteNetworkMessage authMsg = (RemoteNetworkMessage) messages.get(i);

            String uri = authMsg.getNode().getUri();
            String token = ((AuthorizedRemoteNetworkMessage) messages.get(i)).getToken();

            // we have to be a bit careful not to "reinsert" UNSPECIFIED_TOKEN
            if (token == null || token.equals(Token.UNSPECIFIED_TOKEN)) {
                continue;
            }

            // Example: responses [plain, authorized] with messages [m0, m1] store only m1's token,
            // under m1's node URI.
            this.tokenStore.addToken(uri, token);
        }
    }

    private boolean isRetryable(UnauthorizedRequestResponseData e) {
        // only retry for token-related causes
        if (e.cause instanceof NoMatchingTokenFound) {
            return true;
        }
        if (e.cause instanceof TokenHasInsufficientAuthorization) {
            return true;
        }
        return false;
    }

    /**
     * Keeps only the unauthorized responses whose cause is token-related, reading each one as
     * UnauthorizedRequestResponseData; an empty result means there is nothing to retry.
     */
    @SuppressWarnings("unchecked")
    List collectUnauthorized(List responses) {
        List unauthorized = new ArrayList();

        for (Iterator it = responses.iterator(); it.hasNext(); ) {
            RemoteResponse msg = (RemoteResponse) it.next();
            if (msg instanceof UnauthorizedRequestResponse) {
                UnauthorizedRequestResponseData response = (UnauthorizedRequestResponseData) msg;

                if (this.isRetryable(response)) {
                    unauthorized.add(response);
                }
            }
        }
        return unauthorized;
    }

    /**
     * Removes every rejected token from the store, even after one URI has run out, and returns
     * false if any affected URI has no token left; an empty list returns true.
     */
    final boolean tokensLeftAfterRemoving(List unauthorized) {
        boolean allTokensPresent = true;

        for (Iterator it = unauthorized.iterator(); it.hasNext(); ) {
            UnauthorizedRequestResponseData uMsg = (UnauthorizedRequestResponseData) it.next();
            String tokenData = uMsg.token;
            String uri = uMsg.forUri;
            tokenStore.removeToken(uri, tokenData);

            if (!tokenStore.hasToken(uri)) {
                allTokensPresent = false;
            }
        }

        return allTokensPresent;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPair(String forUri, String newToken) {
        // Tokens returned by pairing are bound in the store rather than added to it.
        this.tokenStore.bindToken(forUri, newToken);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void runInTransaction(RpcRequest toWrap) {
        this.inner.runInTransaction(toWrap);
    }
}

/*
 * Decides whether a request token may access a node. It first evaluates the node. If the node
 * exists, the tokens stored below it are loaded and checked through TokenListCallback. If those
 * checks fail and the node's URI has parent paths, the check is repeated on the last entry that
 * Addresses.parents returns. Every step is asynchronous, and each reports exactly one result to
 * the given AuthorizationOutcome.
 */
package app.auth;

import java.util.List;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.server.auth.AuthorizationHandler;
import nx.server.auth.AuthorizationOutcome;
import nx.server.auth.AuthorizedMessageHandler;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import app.session.addressing.Addresses;

public class AuthorizationHelper implements AuthorizationHandler, AuthorizedMessageHandler {
    // Reading needs READONLY, modifying needs READWRITE.
    @Override
    public void handle(AuthorizedRemoteNetworkMessage message, NodeContext context, AuthorizationOutcome outcome) {
        // A message that modifies the node must hold a READWRITE token; any other message needs
        // only READONLY.
        authorize(message.getNode(), message.getToken(), message.isModifying() ? Token.Authorization.READWRITE : Token.Authorization.READONLY, context, outcome);
    }

    @Override
    public void authorize(Addressable addressable, String token, Token.Authorization authorization, NodeContext context, AuthorizationOutcome outcome) {
        // Passing true means a node that does not exist counts as authorized.
        authorizeNode(addressable, token, authorization, context, outcome, true);
    }

    public static void authorizeNode(Addressable addressable, String token, Token.Authorization authorization, NodeContext context, AuthorizationOutcome outcome, boolean flag) {
        Dsl dsl = context.getDsl();
        dsl.evaluate(addressable).in(context).then(new AuthorizeNodeCallback(token, authorization, outcome, addressable, flag));
        // This queued step's result and error are both discarded; the verdict arrives only through
        // the AuthorizeNodeCallback.
        dsl.in(context).then(new IgnoreCallback());
    }

    public static final void authorizeAddressable(String token, Token.Authorization authorization, NodeContext context, AuthorizationOutcome outcome, Addressable addressable) {
        // The node's tokens are loaded first, and TokenListCallback then compares them with the
        // request token and the required level.
        loadTokens(addressable, context, new TokenListCallback(addressable, outcome, token, authorization, context));
    }

    // Falls back to the nearest parent path of the node.
    public static final void authorizeIfPresent(Addressable addressable, String token, Token.Authorization authorization, NodeContext context, AuthorizationOutcome outcome) {
        // Callers check hasTokenPaths first; the branch below still authorizes if no parent paths
        // are found.
        assert hasTokenPaths(addressable);
        List list = Addresses.parents(addressable.getUri());
        if (list.size() == 0) {
            outcome.onAuthorized();
            return;
        } else {
            authorizeByPath(addressable, token, authorization, context, outcome, list);
            return;
        }
    }

    public static final void authorizeByPath(Addressable addressable, String token, Token.Authorization authorization, NodeContext context, AuthorizationOutcome outcome, List list) {
        // Passing false means a missing parent node fails with an empty NoMatchingTokenFound
        // instead of succeeding.
        authorizeNode(GrammarFactory.referenceTo((String) list.get(list.size() - 1)), token, authorization, context, new ForwardCallback(outcome), false);
    }

    public static final boolean hasTokenPaths(Addressable addressable) {
        // True when Addresses.parents finds at least one parent path for the URI.
        return Addresses.parents(addressable.getUri()).size() > 0;
    }

    public static final void loadTokens(Addressable addressable, NodeContext context, TokenCallback callback) {
        Dsl dsl = context.getDsl();
        // ListTokensCallback lists the node's children and gathers the Token objects among them.
        dsl.evaluate(dsl.reference(addressable.getUri())).in(context).then(new ListTokensCallback(dsl, callback, addressable));
    }

}

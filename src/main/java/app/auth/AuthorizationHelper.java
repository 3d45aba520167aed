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
    public void handle(AuthorizedRemoteNetworkMessage message, NodeContext e1, AuthorizationOutcome outcome) {
        authorize(message.getNode(), message.getToken(), message.isModifying() ? Token.Authorization.READWRITE : Token.Authorization.READONLY, e1, outcome);
    }

    @Override
    public void authorize(Addressable addressable, String token, Token.Authorization authorization, NodeContext e1, AuthorizationOutcome outcome) {
        authorizeNode(addressable, token, authorization, e1, outcome, true);
    }

    public static void authorizeNode(Addressable addressable, String token, Token.Authorization authorization, NodeContext e1, AuthorizationOutcome outcome, boolean flag) {
        Dsl a1 = e1.getDsl();
        a1.evaluate(addressable).in(e1).then(new AuthorizeNodeCallback(token, authorization, outcome, addressable, flag));
        a1.in(e1).then(new IgnoreCallback());
    }

    public static final void authorizeAddressable(String token, Token.Authorization authorization, NodeContext e1, AuthorizationOutcome outcome, Addressable addressable) {
        loadTokens(addressable, e1, new TokenListCallback(addressable, outcome, token, authorization, e1));
    }

    // Falls back to the nearest parent path of the node.
    public static final void authorizeIfPresent(Addressable addressable, String token, Token.Authorization authorization, NodeContext e1, AuthorizationOutcome outcome) {
        assert hasTokenPaths(addressable);
        List list = Addresses.parents(addressable.getUri());
        if (list.size() == 0) {
            outcome.onAuthorized();
            return;
        } else {
            authorizeByPath(addressable, token, authorization, e1, outcome, list);
            return;
        }
    }

    public static final void authorizeByPath(Addressable addressable, String token, Token.Authorization authorization, NodeContext e1, AuthorizationOutcome outcome, List list) {
        authorizeNode(GrammarFactory.referenceTo((String) list.get(list.size() - 1)), token, authorization, e1, new ForwardCallback(outcome), false);
    }

    public static final boolean hasTokenPaths(Addressable addressable) {
        return Addresses.parents(addressable.getUri()).size() > 0;
    }

    public static final void loadTokens(Addressable addressable, NodeContext e1, TokenCallback x) {
        Dsl a1 = e1.getDsl();
        a1.evaluate(a1.reference(addressable.getUri())).in(e1).then(new ListTokensCallback(a1, x, addressable));
    }

}

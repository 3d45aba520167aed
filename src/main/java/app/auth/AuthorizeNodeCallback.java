/*
 * Handles the evaluation of the node being authorized. A reference result starts token loading for
 * that node. A void result depends on succeedIfNone: true authorizes the request, false fails it
 * with an empty NoMatchingTokenFound. An object result and a lookup error are both reported
 * through onError, never as an authorization failure.
 */
package app.auth;

import java.util.ArrayList;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.remote.messages.auth.v01.NoMatchingTokenFound;
import nx.server.auth.AuthorizationOutcome;
import nxwb.context.NodeContext;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ObjectNode;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;

final class AuthorizeNodeCallback extends ReferenceCallback {
    final String token;
    final Token.Authorization authorization;
    final AuthorizationOutcome callback;
    final Addressable addressable;
    /**
     * Set to true by authorize and to false by authorizeByPath, so a missing node passes only on
     * the direct check.
     */
    final boolean succeedIfNone;

    AuthorizeNodeCallback(String token, Token.Authorization authorization, AuthorizationOutcome callback, Addressable addressable, boolean flag) {
        super();
        this.token = token;
        this.authorization = authorization;
        this.callback = callback;
        this.addressable = addressable;
        this.succeedIfNone = flag;
    }

    @Override
    public void onReference(ReferenceNode node) {
        NodeContext context = node.getContext();
        // The node's own context is used to load its tokens, not the context of the caller.
        AuthorizationHelper.authorizeAddressable(token, authorization, context, callback, GrammarFactory.referenceOf(addressable));
    }

    @Override
    public void onVoid(VoidNode node) {
        if (succeedIfNone) {
            callback.onAuthorized();
        } else {
            callback.onFailure(new NoMatchingTokenFound(new ArrayList(0)));
        }
    }

    @Override
    public void onObject(ObjectNode n1) {
        callback.onError(new Exception("No Invalid authorization should be reported. "));
    }

    @Override
    public void onError(Throwable throwable) {
        // The addressable and the lower-level message are added to the text, and the throwable
        // stays attached as the cause.
        callback.onError(new Exception("Node could not be retrieved for authorization [" + addressable + "]. Exception: [" + throwable.getMessage() + "]", throwable));
    }

}

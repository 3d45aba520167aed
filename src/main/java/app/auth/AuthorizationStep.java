/*
 * The outcome object for one handler in a message's chain. A success moves on to the next handler
 * through checkFrom. A rejection ends the chain and sends an unauthorized response describing the
 * cause, the node URI, the token and the message. An error ends the chain as a failure of the
 * response handler.
 */
package app.auth;

import java.util.List;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.server.auth.AuthorizationOutcome;
import nxwb.context.NodeContext;
import nxwb.rpc.ResponseHandler;

class AuthorizationStep implements AuthorizationOutcome {
    final AuthorizedRemoteNetworkMessage message;
    final int index;
    final List messages;
    final NodeContext context;
    final ResponseHandler callback;
    final AuthorizationChecker checker;

    AuthorizationStep(AuthorizationChecker authorizationChecker, AuthorizedRemoteNetworkMessage message, int i, List list, NodeContext context, ResponseHandler callback) {
        this.checker = authorizationChecker;
        this.message = message;
        index = i;
        messages = list;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onAuthorized() {
        // Once index + 1 reaches the handler count, checkFrom sends the LocalAuthorizedMessage.
        checker.checkFrom(message, index + 1, messages, context, callback);
    }

    @Override
    public void onFailure(RemoteInvalidAuthorizationCause cause) {
        UnauthorizedRequestResponseData data = new UnauthorizedRequestResponseData();
        data.cause = cause;
        data.forUri = message.getNode().getUri();
        data.token = message.getToken();
        data.message = message;
        // No further handler is asked after a rejection.
        callback.send(data);
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onFailure(throwable);
    }

}

package nx.server.auth;

import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nxwb.context.NodeContext;

/**
 * One step of the authorization of an incoming message.
 */
public interface AuthorizedMessageHandler {

    /**
     * The result comes through outcome, not through a return value.
     */
    void handle(AuthorizedRemoteNetworkMessage message, NodeContext context, AuthorizationOutcome outcome);
}

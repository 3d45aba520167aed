package nx.server.auth;

import nx.auth.v01.Token;
import nx.core.Addressable;
import nxwb.context.NodeContext;

/**
 * Checks whether a token grants the required authorization on a node.
 */
public interface AuthorizationHandler {

    /**
     * Reports through outcome instead of a return value, so the check can finish later.
     */
    void authorize(Addressable target, String token, Token.Authorization required, NodeContext context, AuthorizationOutcome outcome);
}

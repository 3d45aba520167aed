/*
 * Records a refusal in which the token matched but granted too little, keeping the required and
 * the actual authorization side by side; toString reports both values.
 */
package nx.remote.messages.auth.v01;

import nx.auth.v01.Token;
import nx.remote.messages.auth.RemoteInvalidAuthorizationCause;

/**
 * The token of the message matches, but grants less than the message needs.
 */
public class TokenHasInsufficientAuthorization implements RemoteInvalidAuthorizationCause {
    private static final long serialVersionUID = 1L;

    public Token.Authorization required;

    public Token.Authorization actual;

    public TokenHasInsufficientAuthorization(Token.Authorization required, Token.Authorization actual) {
        this.required = required;
        this.actual = actual;
    }

    @Override
    public String toString() {
        return "TokenHasInsufficientAuthorization [required=" + required + ", actual=" + actual + "]";
    }
}

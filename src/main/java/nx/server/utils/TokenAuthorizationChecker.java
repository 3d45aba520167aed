package nx.server.utils;

import java.util.List;

import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;
import remote.actions.RemoteActionListener;

public class TokenAuthorizationChecker {

    /**
     * Looks for the tokens whose secret is the presented token. Calls <code>onStart()</code> if one of them grants the
     * required authorization, <code>onAuthorized(actual)</code> if they grant less, and <code>onStop()</code> if
     * none matches. Modifying messages require READWRITE, which a WRITEONLY token also grants.
     */
    public static void checkAuthorization(String token, List tokens, Token.Authorization required, RemoteActionListener listener) {
        Token.Authorization matched = null;
        for (Object each : tokens) {
            // Only tokens with a secret can match, and a null presented token matches none.
            if (!(each instanceof TokenWithSecret) || token == null || !token.equals(((TokenWithSecret) each).getValue())) {
                continue;
            }
            Token.Authorization actual = ((Token) each).getAuthorization();
            if (grants(actual, required)) {
                listener.onStart();
                return;
            }
            // Remembers the last level that matched but fell short; it is reported only if no
            // later token grants enough.
            matched = actual;
        }
        if (matched == null) {
            listener.onStop();
        } else {
            listener.onAuthorized(matched);
        }
    }

    private static boolean grants(Token.Authorization actual, Token.Authorization required) {
        // READWRITE grants everything, and WRITEONLY also meets a READWRITE requirement. Any other
        // level must equal the required one.
        return actual == required || actual == Token.Authorization.READWRITE
            || (required == Token.Authorization.READWRITE && actual == Token.Authorization.WRITEONLY);
    }
}

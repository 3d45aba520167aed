/*
 * dispatchResults builds one per batch from the batch's token set, and RemoteVersionAdapter
 * receives it for the forwarded messages. The value is unwrapped before the type check, and a
 * stripped token is rewrapped in the same wrapper as the input.
 */
package app.auth;

import java.util.Set;

import nx.auth.TokenSanitizer;
import nx.auth.v01.TokenWithSecret;
import nx.core.utils.NullChecks;
import nxwb.sync.StatementTransform;

// Removes the secret from tokens that none of the sent messages is authorized with.
final class SecretStripper implements StatementTransform {
    private final Set tokenIds;

    SecretStripper(Set set) {
        tokenIds = set;
    }

    @Override
    public Object transform(Object obj) {
        Object obj1 = NullChecks.unwrap(obj);
        if (!(obj1 instanceof TokenWithSecret)) {
            // Returns the original wrapped value, not the unwrapped one.
            return obj;
        }
        TokenWithSecret token = (TokenWithSecret) obj1;
        // Compares the token's value with the token strings collected from the batch's messages.
        if (tokenIds.contains(token.getValue())) {
            return obj;
        } else {
            return NullChecks.rewrap(obj, TokenSanitizer.sanitize(token));
        }
    }

}

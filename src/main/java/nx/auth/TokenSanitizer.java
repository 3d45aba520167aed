package nx.auth;

import nx.auth.v01.TokenWithSecret;
import nx.auth.v01.TokenWithoutSecretData;

public class TokenSanitizer {

	/**
	 * The token with its identification and authorization but without its secret.
	 */
	public static TokenWithoutSecretData sanitize(final TokenWithSecret token) {
		// The result holds no secret value, so it can be shown to others.
		return new TokenWithoutSecretData(token.getAuthorization(), token.getIdentification());
	}

}

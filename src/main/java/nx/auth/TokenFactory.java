package nx.auth;

import java.util.UUID;

import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.core.Addressable;

public class TokenFactory {

	/**
	 * A new read-write token with a random secret and identification.
	 */
	public static TokenData createRootToken() {
		// The secret and the identification are two independent random UUIDs, so neither can be
		// derived from the other.
		return new TokenData(UUID.randomUUID().toString(), Token.Authorization.READWRITE, UUID.randomUUID().toString());
	}

	public static TokenData withAuthorization(final TokenData token, final Token.Authorization authorization) {
		// Keeps the secret and the identification; only the authorization changes.
		return new TokenData(token.getValue(), authorization, token.getIdentification());
	}

	/**
	 * The token for the given node: it is identified by the node's address.
	 */
	public static TokenData forAddressable(final TokenData token, final Addressable node) {
		return new TokenData(token.getValue(), token.getAuthorization(), node.getUri());
	}

}

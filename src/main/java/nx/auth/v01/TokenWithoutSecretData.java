/*
 * Carries a token's authorization and identification without any secret value, and prints both in
 * toString. It defines no equals or hashCode, so two instances with the same fields are still
 * unequal under equals.
 */
package nx.auth.v01;

import java.io.Serializable;

import nx.auth.TokenWithoutSecret;

public class TokenWithoutSecretData implements Serializable, TokenWithoutSecret {

	private static final long serialVersionUID = 1L;

	public Token.Authorization authorization;

	public String identification;

	@Override
	public Token.Authorization getAuthorization() {
		return authorization;
	}

	@Override
	public String getIdentification() {
		return identification;
	}

	@Override
	public String toString() {
		return "Token(authorization=" + authorization + ", identification=" + identification + ")";
	}

	/**
	 * Leaves both fields null until they are assigned through the public fields.
	 */
	@Deprecated
	public TokenWithoutSecretData() {
	}
	
	public TokenWithoutSecretData(final Token.Authorization authorization, final String identification) {
		this.authorization = authorization;
		this.identification = identification;
	}

}

/*
 * Holds a token's secret value together with its authorization level and identification, and
 * exposes them through the TokenWithSecret getters. Equality and hash code depend on the value
 * alone, so two tokens with the same value but different authorization or identification compare
 * equal. toString masks the value with asterisks.
 */
package nx.auth.v01;

import java.io.Serializable;

public class TokenData implements Serializable, TokenWithSecret {

	private static final long serialVersionUID = 1L;

	public String value;

	public Authorization authorization;

	public String identification;

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public Authorization getAuthorization() {
		return authorization;
	}

	@Override
	public String getIdentification() {
		return identification;
	}

	public TokenData(final String value, final Authorization authorization, final String identification) {
		this.value = value;
		this.authorization = authorization;
		this.identification = identification;
	}

	@Override
	public String toString() {
		// The secret value is never printed here; a null authorization makes this call throw
		// NullPointerException.
		if (authorization.equals(Authorization.READONLY)) {
			return "NxAuth.readOnlyToken(***).for(" + identification + ")";
		} else if (authorization.equals(Authorization.READWRITE)) {
			return "NxAuth.readWriteToken(***).for(" + identification + ")";
		} else if (authorization.equals(Authorization.WRITEONLY)) {
			return "NxAuth.writeOnlyToken(***).for(" + identification + ")";
		}
		// Reached when authorization matches none of the three constants checked above.
		throw new IllegalStateException("Invalid Authorization enum value");
	}

	@Deprecated
	public TokenData() {
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only value feeds the hash, matching equals.
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final TokenData other = (TokenData) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

}

package nx.auth;

public class Authenticators {

	/**
	 * An authenticator that keeps the paired tokens in memory.
	 */
	public static Authenticator createDefault() {
		// There is no backing source, so tokensFor answers only the paired tokens.
		return new TokenTable(null);
	}

}

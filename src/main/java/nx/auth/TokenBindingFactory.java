package nx.auth;

public class TokenBindingFactory {

	/**
	 * Bindings kept in memory that also answer the tokens of the source.
	 */
	public static TokenBindings create(final TokenSource source) {
		// Tokens bound here come first in tokensFor, ahead of the source's tokens.
		return new TokenTable(source);
	}

}

package nx.auth;

/**
 * Tokens bound to addresses.
 */
public interface TokenBindings extends TokenSource {

	/**
	 * Associates the token with the address so tokensFor can answer it.
	 */
	public void bind(String uri, String token);

}

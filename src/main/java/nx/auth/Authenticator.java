package nx.auth;

/**
 * A token source that learns the tokens paired with an address.
 */
public interface Authenticator extends TokenSource {

	/**
	 * Associates the token with the address so tokensFor can answer it.
	 */
	public void pair(String uri, String token);

}

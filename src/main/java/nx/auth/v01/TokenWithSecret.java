package nx.auth.v01;

/**
 * Adds the secret value to the Token view.
 */
public interface TokenWithSecret extends Token {
	
	/**
	 * Returns the secret value of this token.
	 */
	public String getValue();

}

package nx.auth.v01;

/**
 * A token that grants an authorization on a node and the nodes below it.
 */
public interface Token {

	/**
	 * The token of a message that has no token yet.
	 */
	public static final String UNSPECIFIED_TOKEN = "Token.UNSPECIFIED_TOKEN";

	/**
	 * createRootToken always grants READWRITE; withAuthorization swaps the value and keeps the
	 * rest.
	 */
	public enum Authorization {
		READONLY, READWRITE, WRITEONLY
	}

	public Authorization getAuthorization();

	public String getIdentification();

}

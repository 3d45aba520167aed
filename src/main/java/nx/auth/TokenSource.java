package nx.auth;

import java.util.List;

/**
 * Supplies the tokens known for an address.
 */
public interface TokenSource {

	/**
	 * TokenTable answers a new list on each call, holding the bound token strings.
	 */
	public List tokensFor(String uri);

}

package nx.auth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.addressing.Addresses;

/**
 * Keeps tokens per address in memory, added to the tokens of an optional source.
 */
final class TokenTable implements Authenticator, TokenBindings {

	private final Map tokens = new HashMap();

	private final TokenSource source;

	TokenTable(final TokenSource source) {
		this.source = source;
	}

	@Override
	public synchronized List tokensFor(final String uri) {
		final List result = new ArrayList();
		if (tokens.containsKey(uri)) {
			result.addAll((List) tokens.get(uri));
		}
		if (source != null) {
			result.addAll(source.tokensFor(uri));
		}
		return result;
	}

	@Override
	public void pair(final String uri, final String token) {
		bind(Addresses.normalize(uri), token);
	}

	@Override
	public synchronized void bind(final String uri, final String token) {
		if (!tokens.containsKey(uri)) {
			tokens.put(uri, new ArrayList());
		}
		((List) tokens.get(uri)).add(token);
	}

}

/*
 * Stores tokens per normalized address in a ListMap and answers them ahead of those of the
 * optional source. Both pair and bind end in the same synchronized add.
 */
package nx.auth;

import java.util.ArrayList;
import java.util.List;

import app.session.addressing.Addresses;
import nx.core.utils.ListMap;

/**
 * Keeps tokens per address in memory, added to the tokens of an optional source.
 */
final class TokenTable implements Authenticator, TokenBindings {

	private final ListMap tokens = new ListMap();

	private final TokenSource source;

	TokenTable(final TokenSource source) {
		this.source = source;
	}

	@Override
	public synchronized List tokensFor(final String uri) {
		// The lookup key is normalized, so "a/b/" finds tokens bound at "a/b"; the source is still
		// asked with the raw uri.
		final List result = new ArrayList(tokens.get(Addresses.normalize(uri)));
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
		tokens.add(Addresses.normalize(uri), token);
	}

}

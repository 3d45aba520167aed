/*
 * Resolves tokens for a normalized URI by merging the tokens bound in the token source for the URI
 * and its ancestors with the tokens added locally, then subtracting the tokens removed locally.
 * addToken and removeToken move a token between the added and removed lists for a URI. The
 * unspecified token is always included unless it was removed, and it is always placed last.
 */
package app.session.tokens;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.session.addressing.Addresses;
import nx.auth.TokenBindingFactory;
import nx.auth.TokenBindings;
import nx.auth.TokenSource;
import nx.auth.v01.Token;
import nx.core.utils.ListMap;

/**
 * Default implementation for the TokenStore using an in-memory store to hold the
 * token data.
 *
 */
public class DefaultTokenStore implements TokenStore {

    private final TokenBindings tokenSource;
    private final ListMap addedTokens;
    private final ListMap removedTokens;

    /**
     * @see nx.auth.TokenBindingFactory#create(nx.auth.TokenSource)
     */
    public DefaultTokenStore(TokenSource source) {
        this.tokenSource = TokenBindingFactory.create(source);
        this.addedTokens = new ListMap();
        this.removedTokens = new ListMap();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasToken(String uri) {
        // Returns true unless the unspecified token itself was removed for this URI, since
        // resolveTokens adds it otherwise.
        return resolveTokens(uri).size() > 0;
    }

    /**
     * @inheritDoc
     */
    @Override
    public final String getToken(String uri) {
        // Real tokens come first, in hash-set order; the unspecified token is returned only when
        // no other token remains.
        return (String) resolveTokens(uri).get(0);
    }

    private final List collectTokens(String uri, List collector) {
        uri = AccessPolicies.normalizeKey(uri);
        collector.addAll(tokenSource.tokensFor(uri));
        List parents = Addresses.parents(uri);

        if (parents.size() == 0)
            return collector;

        // Recurses on the last entry of Addresses.parents until that list is empty, adding the
        // tokens from each level to the same collector.
        return this.collectTokens((String) parents.get(parents.size() - 1), collector);
    }

    @SuppressWarnings("unchecked")
    private final List resolveTokens(String uri) {
        uri = AccessPolicies.normalizeKey(uri);
        Set localTokens = new HashSet(addedTokens.get(uri));
        Set fetchedTokens = new HashSet(collectTokens(uri, new ArrayList(4)));
        // Only removals recorded under this same URI apply; removals recorded under a parent do
        // not.
        Set removedTokens = new HashSet(this.removedTokens.get(uri));
        Set finalTokens = new HashSet(fetchedTokens.size() + localTokens.size() + 1);

        finalTokens.addAll(localTokens);
        finalTokens.addAll(fetchedTokens);
        finalTokens.add(Token.UNSPECIFIED_TOKEN);
        // Example: bound {a}, added {b}, removed {a} gives {b, UNSPECIFIED} minus {a}, which
        // yields [b, UNSPECIFIED].
        finalTokens.removeAll(removedTokens);

        // the unspecified token, if still present, always goes last
        List tokenList = new ArrayList(finalTokens.size());
        for (String t : (Set<String>) finalTokens) {
            if (!t.equals(Token.UNSPECIFIED_TOKEN))
                tokenList.add(t);
        }
        if (finalTokens.contains(Token.UNSPECIFIED_TOKEN))
            tokenList.add(Token.UNSPECIFIED_TOKEN);

        return tokenList;
    }

    @Override
    public void addToken(String uri, String token) {
        // check if we're trying to re-add an already removed one
        addedTokens.add(AccessPolicies.normalizeKey(uri), token);
        // Re-adding a removed token also drops it from the removed list, so lookups return it
        // again.
        if (removedTokens.get(AccessPolicies.normalizeKey(uri)).contains(token))
            removedTokens.remove(AccessPolicies.normalizeKey(uri), token);
    }

    @Override
    public void removeToken(String uri, String token) {
        // check if we're trying to remove an already added one
        removedTokens.add(AccessPolicies.normalizeKey(uri), token);
        if (addedTokens.get(AccessPolicies.normalizeKey(uri)).contains(token))
            addedTokens.remove(AccessPolicies.normalizeKey(uri), token);
    }

    @Override
    public void bindToken(String uri, String token) {
        // store the bindings and make sure that we're using the policies normalization
        tokenSource.bind(AccessPolicies.normalizeKey(uri), token);
    }
}

package nx.auth;

import nx.auth.v01.Token;

/**
 * A token as others may see it: without its secret value.
 */
public interface TokenWithoutSecret extends Token {

}

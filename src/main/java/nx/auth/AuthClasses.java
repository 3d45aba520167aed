package nx.auth;

import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithoutSecretData;

/**
 * Holds only this constant list of token classes.
 */
public class AuthClasses {

	/**
	 * The token classes that may be kept in a network without serializing them.
	 */
	public static final Class[] classes = { TokenData.class, TokenWithoutSecretData.class, Token.Authorization.class };

}

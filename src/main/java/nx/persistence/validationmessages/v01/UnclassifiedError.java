/*
 * Carries a free-text error and returns it from describe unchanged, ignoring the statement it is
 * given.
 */
package nx.persistence.validationmessages.v01;

import nx.persistence.AddressableStatement;
import nx.persistence.validationmessages.Impossible;

public class UnclassifiedError implements Impossible {

	
	private static final long serialVersionUID = 1L;


	@Override
	public String describe(AddressableStatement attemptedStatement) {
		return message;
	}


	private String message;

	
	public UnclassifiedError(String message) {
		this.message = message;
	}

	
	/**
	 * Leaves message null, so describe would return null.
	 */
	@Deprecated
	private UnclassifiedError() {
		
	}
}

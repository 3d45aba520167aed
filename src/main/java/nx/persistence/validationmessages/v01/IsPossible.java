package nx.persistence.validationmessages.v01;

import nx.persistence.AddressableStatement;
import nx.persistence.validationmessages.ValidationMessage;

/** Message which gives notice about no violations found on a statement validation.
 * 
 * 
 */
public class IsPossible 
	implements ValidationMessage {
	
	
	/**
	 * This is not the instance the factory returns, so test for this message with instanceof, not
	 * ==.
	 */
	public final static ValidationMessage instance = new IsPossible();

	
	private static final long serialVersionUID = 1L;


	/**
	 * The statement is never read, so null is accepted here.
	 */
	@Override
	public String describe(AddressableStatement statement) {
		return "No violations. Statement can be applied on network";
	}

	
	
}

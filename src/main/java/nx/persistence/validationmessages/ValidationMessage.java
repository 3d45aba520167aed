package nx.persistence.validationmessages;

import java.io.Serializable;

import nx.persistence.AddressableStatement;

/** A message ensued from validating an {@link AddressableStatement statement}
 * for application on a persistence implementation.
 * 
 * 
 */
public interface ValidationMessage
	extends Serializable {

	/** Describes this message for the given statement. */
	String describe(AddressableStatement statement) ;

	
}

package nx.persistence.validationmessages;

/** A message telling why a statement cannot be applied on a network.
 * 
 */
public interface Impossible
	extends ValidationMessage {

}

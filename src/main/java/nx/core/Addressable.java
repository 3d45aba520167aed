package nx.core;

/**
 * A node which carries its own address (uri).
 */
public interface Addressable {

	/**
	 * JavaNetwork names an Addressable node by this uri and finds it by it.
	 */
	public String getUri();

}

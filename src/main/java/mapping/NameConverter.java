package mapping;

/**
 * <p>
 * Converts names and reverts converted names.
 * </p>
 */
public interface NameConverter {

	/**
	 * Convert the name.
	 *
	 * @param name The name to convert.
	 * @return The converted name.
	 */
	public String convert(final String name);

	/**
	 * Revert the name from converted to non converted form.
	 *
	 * @param name The converted name.
	 * @return The reverted name.
	 */
	public String revert(final String name);
}

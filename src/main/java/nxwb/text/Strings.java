package nxwb.text;

/**
 * String helpers.
 */
public class Strings {

    /**
     * @return the text with every character that is not a letter, a digit, '-' or '_' replaced by '_'
     */
    public static String sanitize(String text) {
        // Each offending character is replaced on its own: "a b!" becomes "a_b_". Null text
        // throws.
        return text.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    /**
     * @return the text cut to at most maxLength characters
     */
    public static String abbreviate(String text, int maxLength) {
        // Null is returned as is. A negative maxLength with non-null text makes substring throw.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}

package nxwb.result;

/**
 * A node handed to a callback as the result of a statement.
 */
public interface ResultNode {
}

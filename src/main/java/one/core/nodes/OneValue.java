package one.core.nodes;

/**
 * A node that holds a value.
 */
public interface OneValue extends OneNode {
  /**
   * The value the node holds, of no fixed type.
   */
  Object getValue();
}

/*
 * Contract for objects that expose a label string and a description string.
 */
package nxwb.node;

public interface Described {
  String getLabel();

  String getDescription();
}

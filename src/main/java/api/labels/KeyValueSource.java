package api.labels;

/**
 * A key and value pair read as plain strings; no other access is declared.
 */
public interface KeyValueSource {
  /**
   * Returns the key associated with view.
   * @return the key associated with view.
   */
  String getKey();
  
  /**
   * Returns the value associated with view.
   * @return the value associated with view.
   */
  String getValue();
  
}

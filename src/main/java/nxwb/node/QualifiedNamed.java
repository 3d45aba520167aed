/*
 * Contract for objects exposing namespace, name, key and value strings.
 */
package nxwb.node;

public interface QualifiedNamed {
  String getNamespace();

  String getName();

  String getKey();

  String getValue();
}

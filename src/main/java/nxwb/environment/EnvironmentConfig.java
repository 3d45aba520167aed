package nxwb.environment;

import java.util.List;

/**
 * The settings of an environment: its api key and the types nodes may have unserialized.
 */
public interface EnvironmentConfig {
  String getApiKey();

  List getTypes();
}

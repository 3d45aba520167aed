package one.core.utils;

import java.util.List;

import nxwb.environment.EnvironmentConfig;

/**
 * The configuration of a client environment: its api key and the types it may serialize.
 */
public class e implements EnvironmentConfig {

    private final String apiKey;

    private final List types;

    /**
     * The list is kept as given, not copied, so later changes to it show through getTypes.
     */
    public e(String apiKey, List types) {
        this.apiKey = apiKey;
        this.types = types;
    }

    public String getApiKey() {
        return apiKey;
    }

    public List getTypes() {
        return types;
    }
}

/*
 * Checks TypeRegistry and the configuration built on it. The supported types include the node
 * classes, the auth classes and String, and each call returns a fresh list. A matcher built from a
 * type list accepts only instances whose class is exactly one of those types. ClientBuilder's
 * environment config carries the API key and adds the default types, and a DSL built from an
 * environment keeps that environment.
 */
package nxwb.serial;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

import app.failure.ReportedFailures;
import nx.auth.AuthClasses;
import nx.auth.TokenFactory;
import nx.auth.v01.Token;
import nx.core.CoreUtils;
import nxwb.client.Filter;
import nxwb.defaults.DefaultTypes;
import nxwb.dsl.Dsl;
import nxwb.environment.Environment;
import nxwb.environment.EnvironmentConfig;
import nxwb.serverclient.ClientBuilder;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;

/** Issue 6 job 4: the types a client may keep unserialized, their matcher, the DSL and the environment config. */
public class TypeRegistryJobTest {

  @Test
  public void supportedTypesMatcherDslAndConfig() {
    List types = TypeRegistry.getSupportedTypes();
    assertTrue(types.containsAll(Arrays.asList(CoreUtils.nodeClasses)));
    assertTrue(types.containsAll(Arrays.asList(AuthClasses.classes)));
    assertTrue(types.contains(String.class));
    // Clearing the returned list and asking again shows that callers cannot change the registry
    // through it.
    types.clear();
    assertFalse("each call answers a list of its own", TypeRegistry.getSupportedTypes().isEmpty());

    Filter matcher = TypeRegistry.createMatcher(TypeRegistry.getSupportedTypes());
    assertTrue(matcher.accepts(TokenFactory.createRootToken()));
    assertTrue(matcher.accepts(Token.Authorization.READONLY));
    assertTrue(matcher.accepts("text"));
    // An anonymous ArrayList subclass is rejected, so the matcher compares exact classes rather
    // than assignability.
    assertFalse("only the exact class", matcher.accepts(new ArrayList() {}));
    // LinkedHashMap is not a supported type by itself; it is accepted below only once the default
    // types are added.
    assertFalse(matcher.accepts(new LinkedHashMap()));

    Environment environment = ClientBuilder.createConfig(
      ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault())), "api key");
    EnvironmentConfig config = environment.getConfig();
    assertEquals("api key", config.getApiKey());
    assertTrue(config.getTypes().containsAll(TypeRegistry.getSupportedTypes()));
    assertTrue(config.getTypes().containsAll(DefaultTypes.getDefaults()));
    assertTrue(TypeRegistry.createMatcher(config.getTypes()).accepts(new LinkedHashMap()));
    // getConfig returns the same config instance on every call.
    assertSame(config, environment.getConfig());

    Dsl dsl = TypeRegistry.createDsl(environment);
    assertSame(environment, dsl.getEnvironment());
  }
}

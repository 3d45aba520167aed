package nxwb.serial;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import nx.auth.AuthClasses;
import nx.core.CoreUtils;

import nxwb.client.Filter;
import nxwb.dsl.Dsl;
import nxwb.environment.Environment;
import nxwb.impl.DefaultDsl;

import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithoutSecretData;
import one.engine.nx.nodes.v01.OneValueData;
import nx.core.nodes.v01.ReferenceData;
import one.engine.nx.nodes.v01.TypedReferenceData;

/**
 * The types that are allowed for serialization, and the DSL factory.
 */
public class TypeRegistry {

    /**
     * The last three entries are runtime classes of the unmodifiable wrappers, taken from sample
     * instances because those classes are not public. The list wrapper is taken from a
     * random-access list, so a wrapper around a LinkedList has another class name.
     */
    private static final List supportedTypes =
            Arrays.asList(TokenData.class,
                    TokenWithoutSecretData.class,
                    OneValueData.class,
                    ReferenceData.class,
                    TypedReferenceData.class,
                    String.class,
                    Integer.class,
                    Boolean.class,
                    Long.class,
                    Date.class,
                    Time.class,
                    Byte.class,
                    Character.class,
                    Class.class,
                    Double.class,
                    Short.class,
                    Float.class,
                    Exception.class,
                    ArrayList.class,
                    LinkedList.class,
                    HashMap.class,
                    HashSet.class,
                    BigDecimal.class,
                    BigInteger.class,
                    EnumMap.class,
                    EnumSet.class,
                    TreeMap.class,
                    Collections.unmodifiableList(Arrays.asList()).getClass(),
                    Collections.unmodifiableMap(new HashMap()).getClass(),
                    Collections.unmodifiableSet(new HashSet()).getClass());


    /**
     * @param environment The environment to create the DSL for.
     * @return An instance of a DSL provider.
     */
    public static Dsl createDsl(final Environment environment) {
        // Each call builds a new DefaultDsl; nothing is cached.
        return new DefaultDsl(environment);
    }

    /**
     * Returns the built-in supported types followed by the core node classes
     * and the auth classes.
     *
     * @return A list of classes.
     */
    @SuppressWarnings("unchecked")
    public static List getSupportedTypes() {
        // 50 is only the initial capacity; the list grows if the three sources hold more.
        final List list = new ArrayList(50);

        // Order is fixed: built-in types first, then core node classes, then auth classes;
        // duplicates are kept.
        list.addAll(supportedTypes);

        list.addAll(Arrays.asList(CoreUtils.nodeClasses));

        list.addAll(Arrays.asList(AuthClasses.classes));

        return list;
    }

    /**
     * Creates a new matcher that matches using the class names of the
     * provided types.
     *
     * @param types The classes to match for serialization.
     * @return A new matcher.
     */
    @SuppressWarnings("unchecked")
    public static Filter createMatcher(final List types) {
        // A set, so duplicate classes from getSupportedTypes collapse into one name.
        final Set names = new HashSet(types.size());

        // Every element must be a Class; anything else throws ClassCastException during iteration.
        for (Class type : (List<Class>) types) {
            names.add(type.getName());
        }

        return new ClassNameMatcher(names);
    }
}

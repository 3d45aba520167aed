/*
 * Lists collection classes, plus byte arrays, that a client may keep as plain values. The entries
 * for Arrays.asList and the empty collections are the runtime classes of those instances, which
 * differ from the List, Map and Set interfaces.
 */
package nxwb.defaults;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Types that every client may keep without serializing them into a node.
 */
public class DefaultTypes
{
    public static Collection getDefaults()
    {
        return Arrays.asList(LinkedHashMap.class,
                LinkedHashSet.class,
                TreeSet.class,
                Vector.class,
                Arrays.asList().getClass(),
                Collections.emptyList().getClass(),
                Collections.emptyMap().getClass(),
                Collections.emptySet().getClass(),
                byte[].class);
    }
}

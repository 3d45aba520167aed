package nx.core.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map from a key to a list of values.
 */
public class ListMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<Object, List> values = new HashMap<>();

    /** The values of the key; an empty list if there are none. */
    public List get(Object key) {
        List list = values.get(key);
        // The empty list is new and not stored, so adding to it changes nothing in the map.
        return list != null ? list : new ArrayList();
    }

    public void add(Object key, Object value) {
        List list = values.get(key);
        if (list == null) {
            list = new ArrayList();
            values.put(key, list);
        }
        list.add(value);
    }

    /**
     * Removes the first equal value only; a list emptied this way stays in the map.
     */
    public void remove(Object key, Object value) {
        get(key).remove(value);
    }
}

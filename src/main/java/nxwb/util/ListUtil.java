package nxwb.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    /** A new mutable list holding the elements. */
    public static List copyOf(Collection elements) {
        // Copies, so later changes to elements do not show in the result.
        return new ArrayList(elements);
    }

    /** A new mutable list holding the element. */
    public static List of(Object element) {
        List list = new ArrayList(1);
        list.add(element);
        return list;
    }
}

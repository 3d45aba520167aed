package nxwb.evaluation;

import nx.core.Addressable;
import nx.versions.nodes.v01.UndefinedVersionData;

public class Undefined {

    /** Whether the value is an undefined version, or the reference to one. */
    public static boolean isUndefined(Object value) {
        // Non-addressable values, null included, are never undefined.
        return value instanceof Addressable && ((Addressable) value).getUri().endsWith(UndefinedVersionData.SUFFIX);
    }
}

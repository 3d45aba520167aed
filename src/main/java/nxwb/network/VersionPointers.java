package nxwb.network;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A version reference is "&lt;node uri&gt;#&lt;version number&gt;"; a pointer names a version by its place in the
 * chain instead ("#latest", "#previous").
 */
public class VersionPointers {

    static final String LATEST = "latest";
    static final String PREVIOUS = "previous";

    /**
     * Only the two named pointers count; a numbered reference such as "a#3" is not a pointer.
     */
    public static boolean isPointer(Reference reference) {
        return reference.getUri().endsWith("#" + LATEST) || reference.getUri().endsWith("#" + PREVIOUS);
    }

    /** The version the reference designates; its id is the referenced uri. */
    public static ChainedVersionData parse(Reference reference) {
        String uri = reference.getUri();
        int separator = uri.lastIndexOf('#');
        // For "a#3" this gives node "a" and number 3. A uri without '#', or with a non-numeric
        // suffix such as "a#latest", gets number -1. The id keeps the full uri.
        String number = separator < 0 ? "" : uri.substring(separator + 1);
        return new ChainedVersionData(GrammarFactory.referenceTo(separator < 0 ? uri : uri.substring(0, separator)),
                number.matches("\\d+") ? Integer.parseInt(number) : -1, uri, null);
    }

    static ChainedVersionData pointerTo(Addressable node, String position) {
        // A pointer has no number of its own, hence -1.
        return new ChainedVersionData(node, -1, node.getUri() + "#" + position, null);
    }
}

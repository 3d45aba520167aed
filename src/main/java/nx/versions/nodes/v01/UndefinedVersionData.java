package nx.versions.nodes.v01;

import nx.core.nodes.v01.Reference;

/**
 * The version of a node that is not defined, or only referenced.
 */
public class UndefinedVersionData extends ChainedVersionData {

    private static final long serialVersionUID = 1L;

    /**
     * Undefined.isUndefined recognizes these versions by this uri suffix.
     */
    public static final String SUFFIX = "#undefined";

    public UndefinedVersionData(Reference node) {
        // Number -1, no statement.
        super(node, -1, node.getUri() + SUFFIX, null);
    }
}

package nx.versions.nodes.v01;

import nx.core.nodes.v01.Reference;

/**
 * The version before the first version of a node.
 */
public class InitialVersionData extends ChainedVersionData {

    private static final long serialVersionUID = 1L;

    public InitialVersionData(Reference node) {
        // Number 0, no statement; a node with uri u gets the id u#0.
        super(node, 0, node.getUri() + "#0", null);
    }
}

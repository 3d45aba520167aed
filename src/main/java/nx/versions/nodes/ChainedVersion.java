package nx.versions.nodes;

import nx.core.Addressable;

/**
 * A version of a node, one link in the chain of versions of that node.
 */
public interface ChainedVersion {

    Addressable getNode();

    /**
     * Initial versions use 0, undefined ones -1.
     */
    int getVersionNumber();

    String getId();
}

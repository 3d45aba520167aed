/*
 * Holds an addressable node and its chained version as one immutable value. toString shows both
 * parts. Equality stays with Object identity because neither equals nor hashCode is overridden.
 */
package nx.sync.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A node together with its version, the value of a version tree.
 */
public class VersionedNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Addressable node;
    private final ChainedVersionData version;

    public VersionedNode(Addressable node, ChainedVersionData version) {
        this.node = node;
        this.version = version;
    }

    public Addressable getNode() {
        return node;
    }

    public ChainedVersionData getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "VersionedNode [" + node + ", " + version + "]";
    }
}

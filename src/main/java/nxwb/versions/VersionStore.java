package nxwb.versions;

import java.util.List;

import nx.core.Addressable;
import nx.core.NetworkStatementHandler;
import nx.core.domain.Valued;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A network that keeps a chain of versions for each node it changes. Handling a modifying statement answers the
 * new version.
 */
public interface VersionStore extends NetworkStatementHandler {

    /** The versions of the node from one version to another, oldest first, both included. */
    List listVersions(Addressable node, Reference from, Reference to);

    /**
     * Same as listVersions, with the bounds given as version data.
     */
    List listVersionData(Addressable node, ChainedVersionData from, ChainedVersionData to);

    /** The latest version of the node, or <code>null</code>. */
    ChainedVersionData getVersion(Addressable node);

    /**
     * Records a version without running its statement.
     */
    void putVersion(Addressable node, ChainedVersion version);

    /** Whether the node has versions. */
    boolean contains(Addressable node);

    /** Whether the value is a version kept by this store. */
    boolean isVersioned(Valued version);

    /**
     * Answers whether a kept version was removed. Values that are not kept versions give false.
     */
    boolean remove(Valued version);

    /** Applies the content of a version (a modifying statement) and answers the new version. */
    Object apply(Object content);
}

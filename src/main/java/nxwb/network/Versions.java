package nxwb.network;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;

/**
 * Versions of a node that are known without asking a version store: the base version and pointers to versions.
 */
public class Versions {

    /** A pointer to the latest version of the node. */
    public static ChainedVersionData latestVersionOf(Addressable node) {
        // The result has number -1 and its uri ends in "#latest".
        return VersionPointers.pointerTo(node, VersionPointers.LATEST);
    }

    /** The version every chain of versions starts from. */
    public static ChainedVersionData baseVersionOf(Addressable node) {
        // Unlike the pointers, the base version is an InitialVersionData built from a reference to
        // the node.
        return new InitialVersionData(GrammarFactory.referenceOf(node));
    }

    /** A pointer to the version before the latest version of the node. */
    public static ChainedVersionData previousOf(Reference node) {
        // The result has number -1 and its uri ends in "#previous".
        return VersionPointers.pointerTo(node, VersionPointers.PREVIOUS);
    }
}

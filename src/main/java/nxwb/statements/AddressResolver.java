package nxwb.statements;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nxwb.network.Versions;

public class AddressResolver {

    /**
     * @return the latest version of the node, the base a commit of a new version is made against
     */
    public static Addressable resolve(Reference node) {
        // The result is a pointer ending in "#latest" with number -1, not a numbered version.
        return Versions.latestVersionOf(node);
    }
}

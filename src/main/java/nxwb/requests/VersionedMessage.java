/*
 * Gives access to the version that a request or a commit's answer concerns.
 */
package nxwb.requests;

import nx.versions.nodes.v01.ChainedVersionData;

public interface VersionedMessage
{
    ChainedVersionData getVersionData();
}

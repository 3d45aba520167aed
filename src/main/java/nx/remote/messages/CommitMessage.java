/*
 * Declares a commit as a network message exposing the version to commit and the last version
 * received.
 */
package nx.remote.messages;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Commit of a new version.
 */
public interface CommitMessage extends RemoteNetworkMessage {

    public abstract ChainedVersionData getVersion();

    public abstract RelativeVersionData getLastReceivedVersion();
}

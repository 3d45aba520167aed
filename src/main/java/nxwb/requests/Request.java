/*
 * Pairs a version to commit with the callback that learns how the commit ended; each Commit
 * subclass reads both through the Request it holds.
 */
package nxwb.requests;

import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A version to be committed and the callback that learns the result.
 */
public class Request
    implements VersionedMessage
{
    private final ChainedVersionData versionData;
    /**
     * The send method of a Commit reports the outcome here: resolved, error, unauthorized or
     * invalid.
     */
    private final SynchronizationCallback callback;

    public Request(ChainedVersionData versionData, SynchronizationCallback callback)
    {
        this.versionData = versionData;
        this.callback = callback;
    }

    @Override
    public ChainedVersionData getVersionData()
    {
        return versionData;
    }

    public SynchronizationCallback getCallback()
    {
        return callback;
    }
}

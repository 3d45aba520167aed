package nxwb.impl;

import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import app.sync.connections.CommitCallback;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.SyncCallback;
import app.sync.connections.VersionCountCallback;
import app.sync.connections.VersionListCallback;
import app.sync.connections.VersionedConnection;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Forwards each versioned-connection call to the client's remote session.
 */
public  class DelegatingConnections implements VersionedConnection
{
    /**
     * Each method reads the remote session at call time, so the client may still be under
     * construction when this is built.
     */
    protected DelegatingConnections(DefaultClient client)
    {
        this.client = client;
    }
     final DefaultClient client;
    /**
     * Inserts new data on multiple addresses at a time to the versioned sync section.
     *
     * @param versions The versions to be inserted
     */
    @Override
    public void commitVersions(List versions, SyncCallback finished)
    {
        client.getRemoteConnection().commitVersions(versions,finished);
    }

    /**
     * Inserts new data on an address to the versioned sync section.
     */
    @Override
    public void commitVersion(ChainedVersionData version, RelativeVersionData versionTag, CommitCallback finished )
    {
        client.getRemoteConnection().commitVersion(version,versionTag,finished);
    }

    /**
     * Requests the versions created after the given version on the given root.
     *
     * @param version The version to start after
     * @param root The root address
     */
    @Override
    public void getVersionsSince(Addressable root, Reference version, VersionListCallback  onFinished)
    {
        client.getRemoteConnection().getVersionsSince(root,version,onFinished);
    }

    @Override
    public void resolveReference(Reference tag, ReferenceCallback e)
    {
        client.getRemoteConnection().resolveReference(tag,e);
    }

    @Override
    public void removeOldVersions(Addressable root, int count, VersionCountCallback onFinished)
    {
        this.client.getRemoteConnection().removeOldVersions(root,count,onFinished);
    }
}

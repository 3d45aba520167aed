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
import nxwb.client.Filter;
import nxwb.client.NodeSerializer;
import nxwb.sync.StatementTransform;
import translation.StatementTranslator;

/**
 * Adds serialization and deserialization around the encrypting connections. The filter is handed
 * to the serializing writer.
 */
public class EncryptingConnectionsWrapper implements VersionedConnection
{
    private final VersionedConnection delegate;
    /**
     * Inserts new data on multiple addresses at a time to the versioned sync section.
     *
     * @param versions The versions to be inserted
     */
    @Override
    public void commitVersions(List versions, SyncCallback finished)
    {
        delegate.commitVersions(versions,finished);
    }

    /**
     * Inserts new data on an address to the versioned sync section.
     */
    @Override
    public void commitVersion(ChainedVersionData version, RelativeVersionData versionTag, CommitCallback finished )
    {
        delegate.commitVersion(version,versionTag,finished);
    }

    /**
     * Removes old versions from the versioned network section.
     *
     * @param root The root for version compaction
     */
    @Override
    public void removeOldVersions(Addressable root, int count, VersionCountCallback onFinished)
    {
        delegate.removeOldVersions(root,count,onFinished);
    }

    /**
     * Requests the versions created after the given version on the given root.
     *
     * @param start The version to start after
     * @param root The root address
     */
    @Override
    public void getVersionsSince(Addressable root, Reference start, VersionListCallback onFinished)
    {
        delegate.getVersionsSince(root,start,onFinished);
    }

    @Override
    public void resolveReference(Reference tag, ReferenceCallback r)
    {
        delegate.resolveReference(tag,r);
    }

    /**
     * The parameter shares its name with the field. The assignment below replaces only the
     * parameter, and the field is set once from it afterward.
     */
    public EncryptingConnectionsWrapper(VersionedConnection delegate, NodeSerializer serializer,Filter filter)
    {

        StatementTransform serialize = new SerializingWriter(this,filter,serializer);

        StatementTransform deserialize = new DeserializingReader(this,serializer);

        // Serialization wraps the delegate first, then deserialization wraps that result.
        delegate = StatementTranslator.wrapConnections(delegate,serialize);

        this.delegate = StatementTranslator.translateConnections(delegate,deserialize);
    }
}

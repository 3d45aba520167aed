/*
 * Versioned connection layer that routes each call through a delegate wrapped with an encrypting
 * write transform and a decrypting read transform. Both transforms pick a NameConverter by address
 * prefix from the shared handlersByPrefix map and pass values through while the map is empty. The
 * statement handler given to the constructor lets the transforms compute the addresses of
 * non-addressable statements.
 */
package nxwb.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nx.core.Addressable;
import nx.core.NetworkStatementHandler;
import nx.core.nodes.v01.Reference;
import app.sync.connections.CommitCallback;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.SyncCallback;
import app.sync.connections.VersionCountCallback;
import app.sync.connections.VersionListCallback;
import app.sync.connections.VersionedConnection;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.client.NodeSerializer;
import mapping.NameConverter;
import nxwb.sync.StatementTransform;
import translation.StatementTranslator;

public class EncryptingConnections implements VersionedConnection
{

    /**
     * Holds the wrapped connection, not the one passed in, so every delegated call passes through
     * both transforms.
     */
    protected final VersionedConnection delegate;

    protected final NetworkStatementHandler encryptor;

    @Override
    public void commitVersion(ChainedVersionData version, RelativeVersionData versionTag, CommitCallback finished)
    {
        delegate.commitVersion(version,versionTag,finished);
    }

    @Override
    public void getVersionsSince(Addressable root, Reference version, VersionListCallback onFinished)
    {
        delegate.getVersionsSince(root,version,onFinished);
    }

    @Override
    public void resolveReference(Reference tag, ReferenceCallback r)
    {
        delegate.resolveReference(tag,r);
    }

    public EncryptingConnections(VersionedConnection delegate, NodeSerializer serializer,NetworkStatementHandler encryptor)
    {

        // The transforms receive this before the constructor finishes; they only read
        // handlersByPrefix, which the field initializer has already set, and only when they run.
        StatementTransform encrypt = new EncryptingWriter(this,encryptor,serializer);

        StatementTransform decrypt = new DecryptingReader(this,encryptor,serializer);

        this.encryptor = encryptor;

        // The incoming delegate is first wrapped with the encrypt transform, and the result is
        // then translated with the decrypt transform.
        this.delegate = StatementTranslator.translateConnections(StatementTranslator.wrapConnections(delegate,encrypt),decrypt);
    }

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

    @Override
    public void removeOldVersions(Addressable root, int count, VersionCountCallback onFinished)
    {
        delegate.removeOldVersions(root,count,onFinished);
    }


    /**
     * Returns the converter of the first registered prefix the address starts with, or null.
     */
    final NameConverter findHandler(String address)
    {
        // Iterates the key set in HashMap order and stops at the first prefix the address starts
        // with; for overlapping prefixes such as "a" and "ab", the address "abc" gets whichever
        // one the iteration reaches first, and null comes back when none match.
        NameConverter found = null;

        for(String prefix : (Set<String>) handlersByPrefix.keySet())
        {
            if(address.startsWith(prefix))
            {
                found = (NameConverter) handlersByPrefix.get(prefix);
                break;
            }
        }

        return found;
    }

    /**
     * Raw map from address prefix to NameConverter, read by findHandler and by the empty check in
     * both transforms.
     */
    protected final Map handlersByPrefix = new HashMap();
}

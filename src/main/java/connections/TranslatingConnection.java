/*
 * Wraps a VersionedConnection so that data coming back from the delegate is translated, while
 * everything sent goes out unchanged. Version lists from getVersionsSince pass through a
 * TranslatingListener, and trees from resolveReference pass through a
 * TranslatingReferenceListener. Both listeners read this connection's translator field when
 * results arrive. Commits, batch commits and version removal are forwarded as given.
 */
package connections;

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
import nxwb.sync.StatementTransform;

/**
 * <p>
 * Connection that translates the versions and trees received from its delegate.
 * </p> 
 */
public class TranslatingConnection implements VersionedConnection {
    private final VersionedConnection delegate;
    /**
     * Package-private so the listener classes can reach the transform through their connection
     * reference.
     */
    final StatementTransform translator;

    @Override
    public void commitVersions (List statements, SyncCallback callback) {
        delegate.commitVersions(statements, callback);
    }

    @Override
    public void commitVersion (ChainedVersionData version, RelativeVersionData base, CommitCallback callback) {
        // Unlike ForwardingConnection, the outgoing version is passed on untranslated.
        delegate.commitVersion(
                version,
                base,
                callback
        );
    }

    @Override
    public void removeOldVersions(Addressable path, int maxNumberOfVersions, VersionCountCallback listener) {
        this.delegate.removeOldVersions(path, maxNumberOfVersions, listener);
    }

    @Override
    public void getVersionsSince (Addressable parent, final Reference version, VersionListCallback listener) {
        delegate.getVersionsSince(parent, version, new TranslatingListener(this, listener));
    }

    @Override
    public void resolveReference (Reference version, ReferenceCallback callback) {
        delegate.resolveReference(version, new TranslatingReferenceListener(this, callback));
    }

    public TranslatingConnection(VersionedConnection delegate, StatementTransform translator) {
        this.delegate = delegate;
        this.translator = translator;
    }
}

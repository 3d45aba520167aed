/*
 * Wraps a VersionedConnection so that a single committed version has its node and statement
 * translated by the StatementTransform before the delegate sees it. The base version, batch
 * commits of statement lists, reference resolution and version removal pass through unchanged.
 * getVersionsSince passes the parent to the delegate as a reference. Callbacks are handed on as
 * given, so nothing received from the delegate is translated; TranslatingConnection covers that
 * direction.
 */
package connections;

import java.util.List;

import nx.core.Addressable;
import nx.core.GrammarFactory;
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
import translation.StatementTranslator;

/**
 * <p>
 * Connection that translates version data before committing it and otherwise forwards to a delegate.
 * </p>
 */
public class ForwardingConnection implements VersionedConnection {
	protected final VersionedConnection delegate;
    protected final StatementTransform translator;

    @Override
    public void commitVersions(List statements, SyncCallback callback) {
        delegate.commitVersions(statements, callback);
    }

    @Override
    public void commitVersion (ChainedVersionData version, RelativeVersionData base, CommitCallback callback) {
        // Only version is translated; base is passed as received, so its node keeps its
        // untranslated form.
        delegate.commitVersion(
                StatementTranslator.translateVersionData(version, translator),
                base,
                callback
        );
    }

    @Override
    public void getVersionsSince (Addressable parent, final Reference version, VersionListCallback listener) {
        // The delegate gets a reference built from the parent rather than the Addressable itself.
        delegate.getVersionsSince(GrammarFactory.referenceOf(parent), version, listener);
    }

    @Override
    public void resolveReference (Reference version, ReferenceCallback callback) {
        delegate.resolveReference(version, callback);
    }

    @Override
    public void removeOldVersions (Addressable path, int maxNumberOfVersions, VersionCountCallback listener) {
        delegate.removeOldVersions(path, maxNumberOfVersions, listener);
    }

    public ForwardingConnection(VersionedConnection delegate, StatementTransform translator) {
        this.delegate = delegate;
        this.translator = translator;
    }
}

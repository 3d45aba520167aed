/*
 * Callback wrapper that TranslatingConnection hands to its delegate's getVersionsSince. Each
 * received version is rebuilt through StatementTranslator with the connection's translator, in
 * list order, and the new list goes to the wrapped callback. Failures, empty results and
 * unauthorized answers are forwarded untouched.
 */
package connections;

import java.util.ArrayList;
import java.util.List;

import app.sync.connections.VersionListCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;
import translation.StatementTranslator;

/**
 * Translates received versions before passing them to the delegate.
 */
class TranslatingListener implements VersionListCallback{
	final VersionListCallback delegate;
    final TranslatingConnection connection;

    TranslatingListener(TranslatingConnection connection, VersionListCallback listener) {
        this.connection = connection;
        this.delegate = listener;
    }

	@Override
	public void onFailure(Throwable error) {
		delegate.onFailure(error);
	}

	@Override
	public void onVersions(List versions) {
		// A fresh list is filled, so the received list itself is not modified here.
		List<ChainedVersionData> result = new ArrayList<ChainedVersionData>();
        for (ChainedVersionData version: (List<ChainedVersionData>) versions) {
            ChainedVersionData translated = StatementTranslator.translateVersionData(version, connection.translator);
            result.add(translated);
        }
        delegate.onVersions(result);
	}

	@Override
	public void onEmpty() {
		delegate.onEmpty();
	}

	@Override
	public void onUnauthorized(SyncMarker marker, String message) {
		delegate.onUnauthorized(marker, message);
	}
}

/*
 * Callback wrapper that TranslatingConnection hands to its delegate's resolveReference. A received
 * tree of versioned nodes is translated node by node with the connection's translator before the
 * wrapped callback gets it. Plain references, failures and unauthorized answers pass through
 * untouched.
 */
package connections;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import app.sync.connections.ReferenceCallback;
import nx.sync.nodes.v01.VersionedNode;
import nxwb.sync.SyncMarker;
import translation.StatementTranslator;

/**
 * Translates a received tree before passing it to the delegate.
 */
class TranslatingReferenceListener implements ReferenceCallback{
	
	final ReferenceCallback delegate;
    final TranslatingConnection connection;

    TranslatingReferenceListener(TranslatingConnection connection, ReferenceCallback listener) {
        this.connection = connection;
        this.delegate = listener;
    }

	@Override
	public void onFailure(Throwable error) {
		delegate.onFailure(error);
	}

	@Override
	public void onStatement(TreeNode<VersionedNode> tree) {
		// translateTree recurses over all children, so the whole tree is rebuilt, not just its
		// root.
		delegate.onStatement(StatementTranslator.translateTree(tree, connection.translator));
	}

	@Override
	public void onReference(Reference reference) {
		delegate.onReference(reference);
		
	}

	@Override
	public void onUnauthorized(SyncMarker marker, String message) {
		delegate.onUnauthorized(marker, message);	
	}
}

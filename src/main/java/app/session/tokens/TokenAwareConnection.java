/*
 * Presents one remote connection built from two parts. Version commits, pulls, reference lookups,
 * pruning and connection-status listeners go to the session connection. Pairing, message sending
 * and transactions go to the session sender. Each method forwards its arguments and callback
 * unchanged, and the fields are final.
 */
package app.session.tokens;

import java.util.List;

import app.session.callbacks.SessionConnection;
import app.session.callbacks.SessionSender;
import app.session.events.SimpleEventListener;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalConnection;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.MessageSender;
import nx.remote.RemoteConnection;
import app.sync.connections.CommitCallback;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.SyncCallback;
import app.sync.connections.VersionCountCallback;
import app.sync.connections.VersionListCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Connection to a remote node that delegates the synchronization of versions to a session
 * connection and the messaging to a session sender.
 *
 */
public class TokenAwareConnection implements RemoteConnection {

    /**
     * Target of all version and listener calls.
     */
    private final SessionConnection connection;
    /**
     * Target of pairing, sending and transactions, and the object that getSender returns.
     */
    private final SessionSender remoteSource;
    private final TransactionalConnection store;

    /**
     * @inheritDoc
     */
    @Override
    public void commitVersion(ChainedVersionData chainedVersion, RelativeVersionData pull, CommitCallback callback) {
        // Commits are sent through the session connection, not through the session sender.
        connection.commitVersion(chainedVersion, pull, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void commitVersions(List chainedVersions, SyncCallback callback) {
        connection.commitVersions(chainedVersions, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getVersionsSince(Addressable addressable, Reference since, VersionListCallback callback) {
        connection.getVersionsSince(addressable, since, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void resolveReference(Reference reference, ReferenceCallback callback) {
        connection.resolveReference(reference, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeOldVersions(Addressable uri, int versionsToKeep, VersionCountCallback callback) {
        connection.removeOldVersions(uri, versionsToKeep, callback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void onPair(String forUri, String newToken) {
        // Pairing goes to the sender, which as a SessionSender is also a PairCallback.
        remoteSource.onPair(forUri, newToken);

    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isConnected() {
        // Connection status comes from the session connection, the same object that receives
        // listeners.
        return connection.isConnected();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void addListener(SimpleEventListener listener) {
        connection.addListener(listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void removeListener(SimpleEventListener listener) {
        connection.removeListener(listener);
    }

    /**
     * @inheritDoc
     */
    @Override
    public MessageSender getSender() {
        // Callers send through the session sender itself, not through the session connection.
        return remoteSource;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void runInTransaction(RpcRequest request) {
        // Transaction requests go to the session sender.
        this.remoteSource.runInTransaction(request);
    }

    /**
     * The sender and connection are used as given; a null one fails only when a method that needs
     * it is called.
     */
    public TokenAwareConnection(SessionConnection connection, SessionSender sender, TransactionalConnection store) {
        this.connection = connection;
        this.remoteSource = sender;
        this.store = store;
    }
}

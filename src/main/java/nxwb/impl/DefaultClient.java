/*
 * Default client that assembles a layered remote pipeline and a versioned network, then serves
 * network operations through that network. The constructor stacks the configured sender under a
 * cache, batching, an optional retry limit and authorization, then builds the remote session.
 * Versioned connections are wrapped in two layers, an encrypting one inside a serializing one, and
 * passed with a version store to the sync factory. Most operations open a transaction on the
 * transactional connection, delegate to the sync client and close the transaction in a finally
 * block, so it ends even when the delegate throws.
 */
package nxwb.impl;

import java.util.List;

import nx.auth.Authenticator;
import nx.auth.Authenticators;
import nx.core.Addressable;
import nx.core.domain.Valued;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.remote.DeferralPolicy;
import nx.remote.DispatcherFactory;
import nx.remote.MessageSender;
import nx.remote.NxRemote;
import nx.remote.RemoteConnection;
import nx.remote.ResultDispatcher;
import nx.remote.TransactionalConnection;
import nx.remote.TransactionalSender;
import app.sync.connections.VersionedConnection;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.WhenSynchronized;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.async.AsyncCallback;
import nxwb.client.ClientConfig;
import nxwb.client.ConnectionFactory;
import nxwb.client.NxClient;
import nxwb.client.ShutdownCallback;
import nxwb.connection.RemoteConnectionFactory;
import app.session.events.SimpleEventListener;
import nxwb.versions.VersionStores;
import app.session.callbacks.SessionSender;
import nxwb.sync.VersionedNetwork;
import nxwb.sync.VersionedStatementProcessor;
import nxwb.sync.WorkQueue;

/**
 * Default {@link NxClient} implementation; network operations run within transactions of its remote connection.
 */
public final class DefaultClient implements NxClient
{
    /**
     * Used only to build the connection wrapper for the remote session.
     */
    private final DeferralPolicy deferralPolicy;

    /**
     * Created fresh for each client; onPair records user and pair ids in it, and it authorizes the
     * remote session's sender.
     */
    private final Authenticator authenticator;

    /**
     * The transactional connection whose begin and end calls bracket the delegated operations.
     */
    private final TransactionalConnection remoteAccess;

    /**
     * Package-visible so that ShutdownHandler can run its follow-up step in a transaction on the
     * remote session.
     */
    final RemoteConnection remote;

    private final ResultDispatcher remoteHandle;

    private final ConnectionFactory connectionFactory;

    private final VersionedConnection connections;

    @Override
    public VersionedConnection getConnections()
    { return connections; }

    private final VersionedStatementProcessor versionHelper;


    /**
     * Package-visible so that ShutdownLogger can check its work queue for pending synchronization.
     */
    final VersionedNetwork syncClient;

    /**
     * Inner encrypting layer; the serializing wrapper held in connections sits on top of it.
     */
    private final EncryptingConnections connectionsWrapper;

    /**
     * Create a client for the given connections and configuration
     */
    public DefaultClient(VersionedStatementProcessor sync, TransactionalConnection connection, ClientConfig config )
    {
        this.deferralPolicy = config.getDeferralPolicy();

        authenticator = Authenticators.createDefault();

        this.remoteAccess = connection;

        // The order of wrapping matters: the cache sits nearest the configured sender, batching
        // wraps the cache, and the retry limit, if any, wraps batching, so authorization sees the
        // outermost sender.
        TransactionalSender buffer = NxRemote.wrapWithCache(config.getRemoteConfig(),connection);

        TransactionalSender batching = NxRemote.wrapWithBatching(buffer, TransactionalConnection.wrapAsSession(remoteAccess));

        // A retry count of zero or below skips the limit layer; a count of 3 wraps the batching
        // sender with a limit of 3.
        if( config.getRetryCount() > 0)
        {
            batching = NxRemote.wrapWithLimit(batching,config.getRetryCount());
        }

        SessionSender authorizedRemote = NxRemote.createAuthorizedConnection(authenticator,batching);

        // A new dispatcher for each client, shared by the connection wrapper and getRemoteHandle.
        this.remoteHandle = DispatcherFactory.create();

        this.remote = NxRemote.createRemoteSession(authorizedRemote,NxRemote.createConnectionWrapper(deferralPolicy,remoteHandle,authorizedRemote),remoteAccess);

        this.versionHelper = sync;

        // The innermost layer forwards to the remote session through getRemoteConnection; the
        // version processor serves as the statement handler that the encrypting transforms use to
        // evaluate addresses.
        connectionsWrapper = new EncryptingConnections(new DelegatingConnections(this),config.getSerializer(),versionHelper);

        // The outer layer adds the filter-driven serializing transform and the deserializing
        // transform on top of the encrypting layer.
        connections = new EncryptingConnectionsWrapper(connectionsWrapper,config.getSerializer(),config.getFilter());

        // The sync client works on the layered connections, a version store built from the
        // processor, and the transactional connection.
        syncClient = config.getSyncFactory().createSync(VersionStores.from(versionHelper), connections,connection);

        // The connection factory shares the sync client, the remote session and the transactional
        // connection.
        this.connectionFactory = new RemoteConnectionFactory(syncClient,remote,remoteAccess);
    }

    protected RemoteConnection getRemoteConnection()
    {
        return remote;
    }

    @Override
    public ConnectionFactory getFactory()
    {
        return connectionFactory;
    }

    @Override
    public MessageSender getSender()
    {
        return remote.getSender();
    }

    @Override
    public void onPair(String userId, String pairId) {
        authenticator.pair(userId,pairId);
    }

    /**
     * Returns this client rather than syncClient, so callers of getNetwork also get the
     * transaction-wrapping methods.
     */
    @Override
    public VersionedNetwork getNetwork() {
        return this;
    }

    @Override
    public TransactionalConnection getRemote()
    {
        return remoteAccess;
    }


    /**
     * Synchronizes the given reference within a transaction of the remote connection.
     *
     * @param address The reference to synchronize
     * @param callback The synchronization callback
     */
    @Override
    public void synchronize(Reference address,  WhenSynchronized callback)
    {
        try
        {
            // The transaction opens before delegation, and the finally block closes it even if
            // synchronize throws.
            remoteAccess.beginTransaction();

            syncClient.synchronize(address,callback);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }


    /**
     * Executes the given statement within a transaction of the remote connection.
     *
     * @param statement The statement to execute
     */
    @Override
    public void executeStatement(AbstractNetworkStatement statement,SynchronizationCallback onFinished)
    {
        try
        {
            remoteAccess.beginTransaction();

            syncClient.executeStatement(statement,onFinished);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public WorkQueue getQueue() {
        // Returns the sync client's queue directly, without a transaction.
        return syncClient.getQueue();
    }

    @Override
    public List listVersions(Addressable address, Reference v0, Reference v1)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.listVersions(address,v0,v1);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public List listVersionData(Addressable address, ChainedVersionData v0, ChainedVersionData v1)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.listVersionData(address,v0,v1);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }


    @Override
    public ChainedVersionData getVersion(Addressable r) {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.getVersion(r);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public boolean contains(Addressable r)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.contains(r);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public void putVersion(Addressable address, ChainedVersion next)
    {
        try
        {
            remoteAccess.beginTransaction();

            syncClient.putVersion(address, next);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public Object handle(AbstractNetworkStatement statement)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.handle(statement);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    /**
     * Unlike most of its neighbours, this check calls the sync client without opening a
     * transaction.
     */
    @Override
    public boolean isVersioned(Valued r) {
        return syncClient.isVersioned(r);
    }

    @Override
    public boolean remove(Valued r)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.remove(r);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public Object apply(Object content)
    {
        try
        {
            remoteAccess.beginTransaction();

            return syncClient.apply(content);
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    /**
     * Shared path for adding and removing listeners: it wraps the event listener in a
     * ClientCallback and runs the action on the remote session inside a transaction.
     */
    private void runAction(ClientAction action, SimpleEventListener callback)
    {
        try
        {
            remoteAccess.beginTransaction();

            action.execute(new ClientCallback(this,callback), getRemoteConnection());
        }
        finally
        {
            remoteAccess.endTransaction();
        }
    }

    @Override
    public boolean isConnected()
    {
        return remote.isConnected();
    }

    @Override
    public void addListener(final SimpleEventListener callback) {

        // Each call builds a new AddListenerAction; the listener reaches the connection as a
        // RegisteredListener wrapping a ClientCallback.
        runAction(new AddListenerAction(this),callback);

    }

    void attachListener(AsyncCallback callback, RemoteConnection connection)
    {
        connection.addListener(new RegisteredListener(this,callback));
    }


    /**
     * A new RegisteredListener can remove the one added earlier: its equality follows the
     * ClientCallback, whose equality follows the SimpleEventListener, so passing the same event
     * listener matches.
     */
    final void detachListener(AsyncCallback callback, RemoteConnection connection)
    {
        connection.removeListener(new RegisteredListener(this,callback));
    }

    @Override
    public void removeListener(final SimpleEventListener callback)
    {
        runAction(new RemoveListenerAction(this), callback);
    }

    @Override
    public void registerShutdown(ShutdownCallback callback)
    {
        // Shutdown starts as a transaction on the transactional connection; on success
        // ShutdownHandler runs ShutdownLogger on the remote session, and ShutdownLogger reports to
        // the callback.
        remoteAccess.runInTransaction(new ShutdownHandler(this,callback));
    }

    @Override
    public ResultDispatcher getRemoteHandle()
    {
        return remoteHandle;
    }
}

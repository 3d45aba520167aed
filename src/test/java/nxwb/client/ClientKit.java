/*
 * Supplies a ClientConfig for tests, plus helpers that build statements and read values. Every
 * callback it hands out adds to one BlockingQueue, so tests can assert the order in which entries
 * arrive across callback kinds, and next takes them one at a time. The no-argument constructor
 * builds the remote as a versioned network over the kit's own store, so tests can inspect that
 * store directly. The other constructor accepts any sender.
 */
package nxwb.client;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.failure.ReportedFailures;
import app.session.events.SimpleEventListener;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.decorators.v01.AddressableValue;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.remote.DeferralPolicy;
import nx.remote.ErrorHolder;
import nx.remote.ResultListener;
import nx.remote.TransactionalSender;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.backend.BackendConnection;
import nxwb.backend.LocalBackend;
import nxwb.serial.TypeRegistry;
import nxwb.serialization.NodeSerializerFactory;
import nxwb.sync.SyncMarker;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;

/** A client configuration like the server client's, and callbacks that log what they are told into one queue. */
class ClientKit implements ClientConfig {
    /**
     * Clients built from this kit share this store only when the no-argument constructor built the
     * remote; otherwise nothing writes to it.
     */
    final VersionStore store = nxwb.versions.VersionStores.createDefault();
    final TransactionalSender remote;
    /**
     * The queue is unbounded and thread-safe, so callbacks on other threads can add to it while a
     * test polls.
     */
    final BlockingQueue<Object> log = new LinkedBlockingQueue<Object>();

    ClientKit() { this.remote = ReportedFailures.createDefault(VersionedNetworks.connectionFor(store)); }
    ClientKit(TransactionalSender remote) { this.remote = remote; }

    public TransactionalSender getRemoteConfig() { return remote; }
    public NodeSerializer getSerializer() { return NodeSerializerFactory.create(); }
    /**
     * Reads are deferred, not writes.
     */
    public DeferralPolicy getDeferralPolicy() { return DeferralPolicy.DEFER_READS; }
    public SyncFactory getSyncFactory() { return SyncFactory.DEFAULT; }
    /**
     * Each call returns a new LocalBackend.
     */
    public BackendConnection getBackend() { return new LocalBackend(); }
    public int getRetryCount() { return 2; }
    public Filter getFilter() { return TypeRegistry.createMatcher(TypeRegistry.getSupportedTypes()); }

    /**
     * Each call builds a new client, but all clients of one kit use the same remote.
     */
    NxClient client() { return ClientFactory.create(this); }

    static Reference ref(String uri) { return GrammarFactory.referenceTo(uri); }

    static AbstractNetworkStatement put(String uri, Object value) {
        return NetworkGrammars.createPutGrammar().put(new AddressableValue(uri, value));
    }

    /**
     * This asks the client's own network, not the store, and unwraps the node; the tests expect
     * null when the uri is unknown there.
     */
    static Object valueAt(nx.core.NetworkStatementHandler network, String uri) {
        return nx.core.utils.NullChecks.unwrap(network.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf(ref(uri))));
    }

    /** The next logged entry, waiting at most 5 s (null if none came). */
    Object next() throws InterruptedException { return log.poll(5, TimeUnit.SECONDS); }

    SynchronizationCallback commit(final String name) {
        return new SynchronizationCallback() {
            public void onResolved(ChainedVersionData version, Reference reference) { log.add(name + " resolved " + reference.getUri()); }
            public void onUnauthorized(SyncMarker marker, String node) { log.add(name + " unauthorized"); }
            public void onError(Throwable t) { log.add(name + " error"); }
        };
    }

    WhenSynchronized sync(final String name) {
        return new WhenSynchronized() {
            // The node itself is logged rather than a string, so tests can compare values.
            public void onSynchronized(Object node, SynchronizationResult result) { log.add(node); }
            public void onUnauthorized(SyncMarker marker, String node) { log.add(name + " unauthorized"); }
            public void onUndefined(Reference reference) { log.add(name + " undefined"); }
            public void onError(Throwable t) { log.add(name + " error"); }
        };
    }

    SimpleEventListener listener(final String name) {
        return new SimpleEventListener() {
            public void onSuccess() { log.add(name + " success"); }
            public void onFailure(Throwable t) { log.add(name + " failure"); }
        };
    }

    ResultListener results() {
        return new ResultListener() {
            // The key is logged through its toString.
            public void onSuccess(Object key) { log.add("published " + key); }
            public void onFailure(Object key, Throwable t, ErrorHolder holder) { log.add("failed " + key); }
        };
    }
}

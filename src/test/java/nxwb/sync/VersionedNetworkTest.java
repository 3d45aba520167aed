/*
 * Drives versioned networks end to end against one server store. Statements committed through one
 * network reach the server and are pulled by the others, and the shared kit logs each callback so
 * the order of the answers can be asserted. Networks a and b use the server connection directly,
 * so their calls complete before the next line. Networks built over held wait until held.release
 * runs or fails their requests, which lets tests keep requests in flight and group them. Later
 * tests drive a SyncWorker and its commit parts directly over held. JUnit creates new fields for
 * each test.
 */
package nxwb.sync;

import static nxwb.sync.SyncKit.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import app.session.events.SimpleEventListener;
import app.sync.connections.VersionListCallback;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NetworkStatementHandler;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NullChecks;
import nx.persistence.validationmessages.v01.ConnectionNotDefined;
import nx.remote.TransactionalConnection;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nxwb.backend.LocalBackend;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.requests.Commit;
import nxwb.requests.NewerVersionEvent;
import nxwb.requests.Request;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;
import org.junit.Test;

/** Jobs 2-5: versioned networks made by {@link VersionedNetworks} over one server connection. */
public class VersionedNetworkTest {

    static final String R = "http://x/r";

    /**
     * Every callback in a test logs into this one kit, so take shows the answers of all networks
     * in order.
     */
    final SyncKit kit = new SyncKit();
    final VersionStore server = VersionStores.createDefault();
    /**
     * held.server is the unwrapped connection; held itself queues requests.
     */
    final Held held = new Held(VersionedNetworks.connectionFor(server));
    final VersionedNetwork a = VersionedNetworks.versionedNetwork(held.server);
    final TransactionalConnection session = TransactionalConnection.create(new LocalBackend());
    /**
     * b keeps its own store, so it knows only what it commits or pulls, and it runs its background
     * work through the session.
     */
    final VersionedNetwork b = VersionedNetworks.versionedNetwork(VersionStores.createDefault(), held.server,
            TransactionalConnection.wrapAsSession(session));

    @Test
    public void commitsLocalChanges() {
        a.executeStatement(put(R), kit.commit("put"));
        a.executeStatement(append(R, R + "/a"), kit.commit("append"));
        // a background commit waits on its task sink for the end of the transaction
        session.beginTransaction();
        // Statements given to handle get no callback and add nothing to the log.
        b.handle(put("http://x/q"));
        assertFalse(server.contains(ref("http://x/q")));
        session.endTransaction();
        assertTrue(server.contains(ref("http://x/q")));
        a.handle(append(R, R + "/b"));
        // The put into b and the third append both went through handle, so only the two named
        // commits appear.
        assertEquals("put resolved|append resolved", kit.take());
        // The expected text is written with R as a placeholder, which is then replaced by the full
        // URI.
        assertEquals("[Nx.define(R/a).at(R/a), Nx.define(R/b).at(R/b)]".replace("R", R), children(server, R));

        // valid here, refused by the server: undone here
        b.executeStatement(put(R), kit.commit("again"));
        // b's store never saw R, so the put passes locally. The server already has R and answers
        // with NodeAlreadyDefined.
        assertEquals("again invalid NodeAlreadyDefined", kit.take());
        assertFalse(b.contains(ref(R)));

        VersionedNetwork down = VersionedNetworks.versionedNetwork(held);
        down.executeStatement(put(R), kit.commit("down"));
        // Releasing with a reason fails the held commit, which logs the reason as its error and
        // leaves down without R.
        held.release("server down");
        assertEquals("down error server down", kit.take());
        assertFalse(down.contains(ref(R)));
    }

    @Test
    public void aStatementTheNetworkRefusesMakesNoVersion() {
        a.executeStatement(put(R), kit.commit("put"));
        for (AbstractNetworkStatement refused : Arrays.asList(put(R), append("http://x/none", R + "/c"))) {
            try {
                // The first statement defines R again and the second appends to an undefined
                // parent. Both throw before anything is logged, and R stays at version #1.
                a.executeStatement(refused, kit.commit("refused"));
                fail("no version for " + refused);
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals("put resolved", kit.take());
        assertEquals(R + "#1", a.getVersion(ref(R)).getId());
        assertEquals(R, NullChecks.unwrap(a.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf(ref(R)))));
        assertEquals("[]", children(server, "http://x/none"));
    }

    @Test
    public void aPullKeepsTheServerVersionIds() {
        a.executeStatement(put(R), kit.commit("put"));
        a.executeStatement(append(R, R + "/a"), kit.commit("a"));
        a.executeStatement(append(R, R + "/b"), kit.commit("b"));
        b.synchronize(ref(R), kit.pull("first"));
        // After a put and two appends the server's R is at #3, and b takes that same id from the
        // pull.
        assertEquals(R + "#3", b.getVersion(ref(R)).getId());
        a.executeStatement(append(R, R + "/c"), kit.commit("c"));
        b.synchronize(ref(R), kit.pull("second"));
        assertEquals("put resolved|a resolved|b resolved|first CHANGED|c resolved|second CHANGED", kit.take());
        // The versions from #3 to #4 on b must equal the server's, which shows that the second
        // pull carried the id #4 as well.
        assertEquals(server.listVersions(ref(R), ref(R + "#3"), ref(R + "#4")), b.listVersions(ref(R), ref(R + "#3"), ref(R + "#4")));
    }

    @Test
    public void pullsNodesWithTheirChildren() {
        a.executeStatement(put(R), kit.commit("put"));
        a.executeStatement(append(R, R + "/a"), kit.commit("append"));
        b.synchronize(ref(R), kit.pull("first"));
        // Nothing changed on the server since the first pull, so the second one reports UNCHANGED.
        b.synchronize(ref(R), kit.pull("second"));
        a.executeStatement(append(R, R + "/b"), kit.commit("append"));
        b.synchronize(ref(R), kit.pull("third"));
        // A node the server does not know is answered through onUndefined with its URI, not
        // through onError.
        b.synchronize(ref("http://x/none"), kit.pull("none"));
        assertEquals("put resolved|append resolved|first CHANGED|second UNCHANGED|append resolved|third CHANGED|none undefined http://x/none", kit.take());
        assertEquals(children(server, R), children(b, R));
    }

    @Test
    public void answersEveryRequestOfAGroupedPull() {
        a.executeStatement(put(R), kit.commit("put"));
        VersionedNetwork slow = VersionedNetworks.versionedNetwork(held);
        // The commit of q is held, which keeps slow busy.
        slow.executeStatement(put("http://x/q"), kit.commit("q"));
        // the commit is in flight, so these requests are sent together
        for (String name : Arrays.asList("r1", "r2")) {
            slow.synchronize(ref(R), kit.pull(name));
        }
        for (String name : Arrays.asList("n1", "n2")) {
            slow.synchronize(ref("http://x/none"), kit.pull(name));
        }
        // One release answers the commit and then all four pulls, in the order they were made.
        held.release(null);
        assertEquals("put resolved|q resolved|r1 CHANGED|r2 CHANGED|n1 undefined http://x/none|n2 undefined http://x/none", kit.take());
    }

    @Test
    public void rebasesARefusedCommitOnTheServerVersion() {
        a.executeStatement(put(R), kit.commit("put"));
        b.synchronize(ref(R), kit.pull("pull"));
        a.executeStatement(append(R, R + "/a"), kit.commit("a"));
        // b still has R at version 1 when it appends, while the server has already taken a's
        // append. b's commit still resolves, and b ends with both children, matching the server.
        b.executeStatement(append(R, R + "/b"), kit.commit("b"));
        assertEquals("put resolved|pull CHANGED|a resolved|b resolved", kit.take());
        assertEquals(children(server, R), children(b, R));

        a.synchronize(ref(R), kit.pull("pull"));
        a.executeStatement(append(R, R + "/c"), kit.commit("a"));
        // Both networks append the same child. a reaches the server first, so b's commit is
        // refused with ConnectionAlreadyDefined, and b ends up like the server. The put plus
        // appends /a, /b and /c make version 4.
        b.executeStatement(append(R, R + "/c"), kit.commit("b"));
        assertEquals("pull CHANGED|a resolved|b invalid ConnectionAlreadyDefined", kit.take());
        assertEquals(children(server, R), children(b, R));
        assertEquals(4, server.getVersion(ref(R)).getVersionNumber());

        // a refused commit takes the later local commits of its node with it
        VersionedNetwork slow = VersionedNetworks.versionedNetwork(held);
        slow.synchronize(ref(R), kit.pull("pull"));
        held.release(null);
        slow.executeStatement(append(R, R + "/d"), kit.commit("d"));
        a.executeStatement(append(R, R + "/e"), kit.commit("e"));
        // d and f wait in held while e from a commits at once, so the server gets e before d and
        // the log shows e resolved first. Three more appends take R from 4 to 7.
        slow.executeStatement(append(R, R + "/f"), kit.commit("f"));
        held.release(null);
        assertEquals("pull CHANGED|e resolved|d resolved|f resolved", kit.take());
        assertEquals(children(server, R), children(slow, R));
        assertEquals(7, server.getVersion(ref(R)).getVersionNumber());
    }

    @Test
    public void keepsTheHistoryAndTellsWhenIdle() {
        a.executeStatement(put(R), kit.commit("put"));
        // handle answers with the version it made, here version 2 of R.
        ChainedVersionData v2 = (ChainedVersionData) a.handle(append(R, R + "/a"));
        Addressable node = v2.getNode();
        ChainedVersionData v1 = (ChainedVersionData) a.listVersions(node, ref(R + "#1"), ref(R + "#2")).get(0);
        assertEquals(Arrays.asList(v1, v2), a.listVersionData(node, v1, v2));
        assertEquals(v2, a.getVersion(node));
        assertTrue(a.contains(node) && a.isVersioned(v1) && !b.contains(node) && !b.isVersioned(v1));
        // putVersion gives b both the node and the version, neither of which it had before.
        b.putVersion(node, v2);
        assertTrue(b.contains(node) && b.isVersioned(v2));
        assertEquals(v2, b.getVersion(node));

        VersionedNetwork slow = VersionedNetworks.versionedNetwork(held);
        AtomicInteger ready = new AtomicInteger();
        assertTrue(slow.getQueue().isIdle());
        // An idle queue runs an enqueued task at once.
        slow.getQueue().enqueue(ready::incrementAndGet);
        assertEquals(1, ready.get());
        slow.executeStatement(put("http://x/q"), kit.commit("q"));
        assertFalse(slow.getQueue().isIdle());
        // While a held commit is pending the queue is busy, so this task waits.
        slow.getQueue().enqueue(ready::incrementAndGet);
        assertEquals(1, ready.get());
        held.release(null);
        slow.synchronize(ref(R), kit.pull("pull"));
        held.release(null);
        // The waiting task runs only after both the commit and the pull are released, which brings
        // ready to 2.
        assertTrue(slow.getQueue().isIdle());
        assertEquals(2, ready.get());
    }

    /** A sync worker over the held server connection that tells the kit when its pull operations start and end. */
    SyncWorker worker(VersionStore store) {
        SyncWorker worker = new SyncWorker(store, held);
        worker.getListeners().getBroadcaster().addListener(kit);
        return worker;
    }

    @Test
    public void recordsTheEndOfEveryPullOperation() {
        String q = "http://x/q";
        // Removes the connection from R to q.
        AbstractNetworkStatement unlink = NetworkGrammars.createRemoveGrammar().fromReference(ref(q)).from(ref(R));
        a.executeStatement(put(R), kit.commit("put"));
        a.executeStatement(put(q), kit.commit("q"));
        a.executeStatement(append(R, q), kit.commit("append"));
        VersionStore local = VersionStores.createDefault();
        SyncWorker worker = worker(local);
        // The request waits in held, so started is logged first, then undefined and completed once
        // release answers it.
        worker.submitPullRequest(new SynchronizeNodeRequest(ref("http://x/none"), kit.pull("none")));
        held.release(null);
        assertEquals("put resolved|q resolved|append resolved|started http://x/none|none undefined http://x/none|completed http://x/none", kit.take());
        // the resolve of R brings q, which its own resolve then finds known
        worker.submitPriorityRequest(new SynchronizeNodeRequest(ref(R), kit.pull("r")));
        worker.submitPriorityRequest(new SynchronizeNodeRequest(ref(q), kit.pull("q")));
        // One runNextOperation starts both priority requests: both are logged as started before
        // held answers either of them.
        worker.runNextOperation();
        held.release(null);
        assertEquals("started " + R + "|started " + q + "|r CHANGED|completed " + R + "|q UNCHANGED|completed " + q, kit.take());

        // a removal the local network refuses, and no children to pull again
        local.handle(unlink);
        a.executeStatement(unlink, kit.commit("unlink"));
        worker.submitPullRequest(new SynchronizeNodeRequest(ref(R), kit.pull("r")));
        held.release(null);
        // Only the end of the log is checked; the entries before it are not asserted.
        assertTrue(kit.take().endsWith("|cancelled " + R + "|completed " + R));
    }

    @Test
    public void aRefusedRevertAnswersItsViolation() {
        NetworkStatementHandler network = GrammarFactory.createJavaNetwork();
        VersionStore local = VersionStores.from(network);
        local.handle(put(R));
        ChainedVersionData appended = (ChainedVersionData) local.handle(append(R, R + "/a"));
        // the child is taken away past the store, so the store refuses to revert its append
        network.handle(appended.getUndoStatement());
        // prepareRevert returns the violation as a value instead of throwing it.
        assertTrue(worker(local).prepareRevert(appended) instanceof ConnectionNotDefined);
    }

    @Test
    public void fetchesAnUnresolvedNodeFromItsStart() {
        a.executeStatement(put(R), kit.commit("put"));
        // This anonymous Held sends getVersionsSince to the server at once and logs the version
        // asked for; its other requests are still held.
        SyncWorker worker = new SyncWorker(VersionStores.createDefault(), new Held(held.server) {
            public void getVersionsSince(Addressable base, Reference version, VersionListCallback callback) {
                kit.log.add("since " + version.getUri());
                server.getVersionsSince(base, version, callback);
            }
        });
        worker.getCommitSender().markUnresolved(ref(R));
        // After markUnresolved, the fetch asks from version #0 and gets the single version #1,
        // which the kit logs as a VersionListCallback.
        worker.getContext().getConnection().fetch(ref(R), kit);
        assertEquals("put resolved|since " + R + "#0|versions [" + R + "#1]", kit.take());
    }

    @Test
    public void handsOnCommitAnswers() {
        SyncWorker worker = worker(VersionStores.createDefault());
        // The version comes from a separate fresh store, not from the worker's own store.
        ChainedVersionData version = (ChainedVersionData) VersionStores.createDefault().handle(put(R));
        Request request = new Request(version, kit.commit("put"));
        // the server names the node and, apart, the version it made
        worker.getCommitSubprocess().getCoordinator().start(new NewerVersionEvent(request, version, ref(R), 1, ref(R + "#1")), kit);
        // The commit sender records the version id named by the event, R#1.
        assertEquals(R + "#1", worker.getCommitSender().getVersion(R).getId());
        worker.getCommitSubprocess().getCoordinator().start(new Commit(request) {
            public void send(SyncWorker worker, SimpleEventListener listener) {
                // This send fails at once, so the failure goes to the listener passed to start.
                listener.onFailure(new Exception("lost"));
            }
        }, kit);
        // put resolved comes from the request's callback; success and failure lost come from the
        // kit, which was passed as the listener to each start.
        assertEquals("put resolved|success|failure lost", kit.take());
    }

    @Test
    public void aProcessorPullsTheChangedNodesIntoItsTargets() {
        a.executeStatement(put(R), kit.commit("put"));
        VersionedStatementProcessor processor = new VersionedStatementProcessor(GrammarFactory.createJavaNetwork(),
                TransactionalConnection.wrapAsSession(session));
        processor.addTarget(b);
        processor.handle(put(R));
        // b is checked only after the session flushes.
        session.flush();
        assertTrue(b.contains(ref(R)));
    }
}

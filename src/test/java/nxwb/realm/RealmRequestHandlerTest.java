/*
 * Tests a relay that answers realm requests itself and passes every other message on to the
 * network sender. Each test instance builds one chain: a fresh version store, a failure-reporting
 * sender over a versioned connection to that store, and a RealmRemoteRelay that wraps a
 * RealmRequestHandler around a ServerRealm writing through the same sender. The tests send mixed
 * batches and check the kind and order of the replies. One test swaps in a sender whose pulls
 * fail. The last drives a PendingRealmRelay from several threads to check that shutdown waits for
 * open sends and that an interrupt ends the wait.
 */
package nxwb.realm;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.failure.ReportedFailures;
import app.failure.Replies;
import app.session.events.TokenEventListener;
import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.remote.NxRemote;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

public class RealmRequestHandlerTest {
    /**
     * The store is checked after a request to confirm that the realm root was written into it.
     */
    private final VersionStore store = VersionStores.createDefault();
    private final TransactionalSender net = ReportedFailures.createDefault(VersionedNetworks.connectionFor(store));
    /**
     * The handler's realm and the relay's pass-through both use net, so created realm roots and
     * forwarded messages reach the same store.
     */
    private final TransactionalSender relay = new RealmRemoteRelay(new RealmRequestHandler(new ServerRealm(net)), net);

    private static void assertToken(Token.Authorization authorization, String uri, TokenWithSecret token) {
        // Authorization and identification are compared as one string so that a failing assertion
        // shows both; the token's value is only checked for presence.
        assertEquals(authorization + " " + uri, token.getAuthorization() + " " + token.getIdentification());
        assertNotNull(token.getValue());
    }

    @Test
    public void answersRealmRequestsAndPassesOtherMessagesOn() {
        DummyMessageData dummy = new DummyMessageData();
        // The older v01 request type is filled field by field; its kind is given as the PRIVATE
        // enum instead of a kind name.
        nx.remote.messages.realm.v01.RequestRealmMessageData old = new nx.remote.messages.realm.v01.RequestRealmMessageData();
        old.key = "key";
        old.title = "http://x/own";
        old.realmKind = NxRemote.RealmKind.PRIVATE;
        // The replies come back in message order: 0 is the postbox request, 1 is the dummy passed
        // through unchanged, 2 is the v01 private request, and 3 is a kind the realm has no
        // mapping for.
        List r = Replies.send(relay, new RequestRealmMessageData("key", "http://x/box", "postbox"), dummy, old,
            new RequestRealmMessageData("key", "http://x/bad", "unknown"));
        RequestNodeResponse box = (RequestNodeResponse) r.get(0);
        assertEquals(RequestNodeResponse.Outcome.REALM_CREATED, box.outcome);
        assertEquals("http://x/box", box.realmRoot.getUri());
        assertToken(Token.Authorization.READWRITE, "http://x/box", box.token);
        // The postbox kind also grants a write-only partner token for the same address as the
        // read-write token.
        assertToken(Token.Authorization.WRITEONLY, "http://x/box", box.partnerToken);
        assertTrue(store.contains(GrammarFactory.referenceTo("http://x/box")));
        assertSame(dummy, r.get(1));
        RequestNodeResponse own = (RequestNodeResponse) r.get(2);
        assertToken(Token.Authorization.READWRITE, "http://x/own", own.token);
        // A private realm gets only its own token, with no partner token.
        assertNull(own.partnerToken);
        // The unknown kind fails only its own reply, with an exception and the FAIL outcome; the
        // other three messages in the batch are still answered.
        assertNotNull(((RequestNodeResponse) r.get(3)).exception);
        assertEquals(RequestNodeResponse.Outcome.FAIL, ((RequestNodeResponse) r.get(3)).outcome);
    }

    @Test
    public void clientRequestReachesTokenEventListener() throws Exception {
        final CompletableFuture answer = new CompletableFuture();
        // This goes through the client-side request path. Every listener method completes the
        // future, so a failure or a plain message shows up as a mismatched value instead of as a
        // timeout.
        NxRemote.requestRealm(relay, "http://x/c", "key", new TokenEventListener() {
            public void onTokenChanged(Addressable forUri, TokenWithSecret token, TokenWithSecret partner) {
                answer.complete(forUri.getUri() + " " + token.getAuthorization() + " " + partner.getAuthorization());
            }

            public void onToken(String message) {
                answer.complete(message);
            }

            public void onFailure(Throwable t) {
                answer.complete(t);
            }
        }, "postbox");
        // With postbox, the listener gets the realm address, the owner's READWRITE token and the
        // partner's WRITEONLY token, within five seconds.
        assertEquals("http://x/c READWRITE WRITEONLY", answer.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void failureWhileGrantingThePartnerTokenAnswersFail() {
        // the server program's network fails when the realm root is synchronized again to write the partner token
        TransactionalSender failing = new TransactionalSender() {
            public void send(List messages, RemoteCallback callback) {
                // Only pull batches fail; every other batch is forwarded to net, so the realm root
                // is still created before the partner token step.
                if (messages.get(0) instanceof PullVersionsMessageData) {
                    callback.onFailure(new Exception("down"));
                } else {
                    net.send(messages, callback);
                }
            }

            public void runInTransaction(RpcRequest request) {
                net.runInTransaction(request);
            }
        };
        // Only the ServerRealm gets the failing sender; the relay's pass-through still uses net.
        RequestNodeResponse r = ServerRealm.request(new RealmRemoteRelay(new RealmRequestHandler(new ServerRealm(failing)), net),
            "http://x/box", "postbox");
        assertEquals(RequestNodeResponse.Outcome.FAIL, r.outcome);
    }

    @Test
    public void shutdownWaitsForSendsOfAllThreadsAndAnInterruptEndsTheWaitWithOneFailure() throws Exception {
        // A concurrent queue is needed because three sender threads add and poll callbacks at the
        // same time.
        final Queue held = new ConcurrentLinkedQueue();
        final List done = new Vector();
        // The sink never answers by itself: it parks each callback, and its shutdown succeeds at
        // once, so any waiting seen here comes from PendingRealmRelay.
        final PendingRealmRelay pending = new PendingRealmRelay(new RealmMessageSink() {
            public void handleMessages(List messages, RemoteCallback callback) { held.add(callback); }
            public void shutdown(RpcRequest request) { request.onSuccess(); }
        });
        final List batch = List.of(new RequestRealmMessageData("key", "http://x/r", "private"));
        final RpcRequest request = new RpcRequest() {
            public void onSuccess() { done.add("shut down"); }
            // Records whether the waiting thread was still marked as interrupted, together with
            // the failure's class name.
            public void onFailure(Throwable t) { done.add(Thread.currentThread().isInterrupted() + " " + t.getClass().getSimpleName()); }
        };
        // Each of the 20,000 rounds sends one batch and then answers the oldest parked callback,
        // which may belong to another thread. Once all three threads are joined, every one of the
        // 60,000 sends has been answered.
        Runnable sends = () -> { for (int i = 0; i < 20000; i++) { pending.send(batch, new Replies()); ((RemoteCallback) held.poll()).onResponse(batch); } };
        Thread[] senders = { new Thread(sends), new Thread(sends), new Thread(sends) };
        for (Thread sender : senders) sender.start();
        for (Thread sender : senders) sender.join();
        // This send is left unanswered, so the following shutdown has to wait for it.
        pending.send(batch, new Replies());
        Thread waiter = new Thread(() -> pending.runInTransaction(request));
        waiter.start();
        Thread.sleep(100);
        // After 100 ms the shutdown has not completed, because one send is still open.
        assertTrue(done.isEmpty());
        ((RemoteCallback) held.poll()).onResponse(batch);
        waiter.join(1000);
        // Answering the last open send lets the shutdown finish exactly once.
        assertEquals(List.of("shut down"), done);

        // A new unanswered send makes the second shutdown wait, and the interrupt below ends that
        // wait.
        pending.send(batch, new Replies());
        waiter = new Thread(() -> pending.runInTransaction(request));
        waiter.start();
        Thread.sleep(50);
        waiter.interrupt();
        waiter.join(1000);
        assertFalse(waiter.isAlive());
        // The interrupt produces exactly one failure, an InterruptedException, reported while the
        // thread's interrupt flag is still set.
        assertEquals(List.of("shut down", "true InterruptedException"), done);
    }
}

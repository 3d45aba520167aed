package nx.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import nx.auth.Authenticator;
import nx.auth.Authenticators;
import nx.auth.v01.Token;
import nx.core.GrammarFactory;
import nx.remote.messages.v01.ResolveMessageData;
import nx.remote.messages.v01.ResolveResponseData;
import nxwb.backend.LocalBackend;
import nxwb.responses.RemoteCallback;

public class SenderWrappersTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own Link, which stop
     * closes afterwards.
     */
    final Link link;
    final TransactionalSender rpc;
    final TransactionalConnection local = TransactionalConnection.create(new LocalBackend());

    public SenderWrappersTest() throws Exception {
        link = new Link();
        rpc = link.rpc();
    }

    @After
    public void stop() {
        link.stop();
    }

    static List batch(int from, int n) {
        List messages = new ArrayList();
        for (int i = from; i < from + n; i++)
            messages.add(new ResolveMessageData(GrammarFactory.referenceTo("nx://w/" + i), Token.UNSPECIFIED_TOKEN));
        return messages;
    }

    /** Asserts one answer per message, in the order of the messages from..from+n-1. */
    static void assertAnswers(int from, int n, Object responses) {
        // The check compares each processedNode uri at its own position, so answers given out of
        // order fail even when the count is right.
        List list = (List) responses;
        assertEquals(n, list.size());
        for (int i = 0; i < n; i++)
            assertEquals("nx://w/" + (from + i), ((ResolveResponseData) list.get(i)).processedNode.getUri());
    }

    /**
     * This waits for only one callback, so it returns after the first onResponse or onFailure.
     * After 5 s it returns without a callback, and the callers' assertions then fail.
     */
    static Recorder send(MessageSender sender, List messages) throws InterruptedException {
        Recorder r = new Recorder();
        sender.send(messages, r);
        return r.await(1);
    }

    @Test
    public void everyWrapperAnswersInOrderAndReportsTransportFailures() throws Exception {
        List<TransactionalSender> wrappers = Arrays.asList(NxRemote.wrapWithCache(rpc, local),
                NxRemote.wrapWithLimit(rpc, 2), NxRemote.wrapWithBatching(rpc, TransactionalConnection.wrapAsSession(local)),
                NxRemote.wrapWithPriority(2, rpc), NxRemote.wrapWithRetry(rpc, 1), NxRemote.wrapWithSingleFlight(rpc),
                NxRemote.createAuthorizedConnection(Authenticators.createDefault(), rpc));
        for (TransactionalSender wrapper : wrappers) {
            Recorder ok = send(wrapper, batch(0, 5));
            // Using the wrapper's toString as the assertion message names the wrapper that broke.
            assertEquals(wrapper.toString(), Arrays.asList("onResponse"), ok.calls);
            assertAnswers(0, 5, ok.last);
            // The value is set high enough that the retrying wrapper, with one retry, also runs
            // out of tries. It is reset to 0 before the next wrapper is tried.
            link.failNext = 10;
            Recorder failed = send(wrapper, batch(0, 3));
            link.failNext = 0;
            assertEquals(wrapper.toString(), Arrays.asList("onFailure"), failed.calls);
        }
    }

    @Test
    public void wrappersShapeTheBatches() throws Exception {
        link.posts.set(0);
        assertAnswers(0, 5, send(NxRemote.wrapWithLimit(rpc, 2), batch(0, 5)).last);
        // Five messages in batches of at most 2 give posts of 2, 2 and 1, which is 3 posts.
        assertEquals("limit: batches of at most 2", 3, link.posts.getAndSet(0));

        link.failNext = 1;
        assertAnswers(0, 2, send(NxRemote.wrapWithRetry(rpc, 2), batch(0, 2)).last);
        // One failed post plus one resend gives 2 posts.
        assertEquals("retry: resent once after the failure", 2, link.posts.getAndSet(0));

        TransactionalSender batching = NxRemote.wrapWithBatching(rpc, TransactionalConnection.wrapAsSession(local));
        Recorder first = new Recorder(), second = new Recorder();
        // Both sends happen inside one transaction, so they must leave as a single post when it
        // ends. Each recorder still gets only its own slice: first gets 0..1 and second gets 2..4.
        local.beginTransaction();
        batching.send(batch(0, 2), first);
        batching.send(batch(2, 3), second);
        local.endTransaction();
        assertAnswers(0, 2, first.await(1).last);
        assertAnswers(2, 3, second.await(1).last);
        assertEquals("batching: one transaction, one batch", 1, link.posts.getAndSet(0));

        // A backlog of 1 is checked against single flight, and a backlog of 2 against priority
        // with 2. maxOpen is reset first so the maximum reflects only this wrapper's four
        // one-message sends.
        for (int backlog = 1; backlog <= 2; backlog++) {
            TransactionalSender held = backlog == 1 ? NxRemote.wrapWithSingleFlight(rpc) : NxRemote.wrapWithPriority(2, rpc);
            link.maxOpen.set(0);
            List<Recorder> all = new ArrayList<Recorder>();
            for (int i = 0; i < 4; i++) {
                all.add(new Recorder());
                held.send(batch(i, 1), all.get(i));
            }
            for (int i = 0; i < 4; i++)
                assertAnswers(i, 1, all.get(i).await(1).last);
            assertTrue("at most " + backlog + " batches in flight", link.maxOpen.get() <= backlog);
        }
    }

    @Test
    public void authorizedConnectionFillsInPairedTokens() throws Exception {
        Authenticator authenticator = Authenticators.createDefault();
        authenticator.pair("nx://w/0", "secret");
        List messages = batch(0, 2);
        assertAnswers(0, 2, send(NxRemote.createAuthorizedConnection(authenticator, rpc), messages).last);
        assertEquals("secret", ((ResolveMessageData) messages.get(0)).getToken());
        assertEquals(Token.UNSPECIFIED_TOKEN, ((ResolveMessageData) messages.get(1)).getToken());
    }

    @Test
    public void cacheRunsCallbacksInATransactionOfTheConnection() throws Exception {
        final List<String> order = new ArrayList<String>();
        final Recorder done = new Recorder();
        // The callback queues a task and calls flush, yet the expected order puts "callback"
        // before "queued task". So the task runs only once the callback itself has returned, not
        // during the flush.
        NxRemote.wrapWithCache(rpc, local).send(batch(0, 1), new RemoteCallback() {
            public void onResponse(List responses) {
                local.add(() -> {
                    order.add("queued task");
                    done.onResponse(responses);
                });
                local.flush();
                order.add("callback");
            }
            public void onFailure(Throwable t) {
                done.onFailure(t);
            }
        });
        done.await(1);
        assertEquals(Arrays.asList("callback", "queued task"), order);
    }
}

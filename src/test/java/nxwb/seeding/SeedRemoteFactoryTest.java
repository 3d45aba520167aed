/*
 * Tests the sender built by SeedRemoteFactory. Seed requests go to the application's SeedListener,
 * other messages pass through a DefaultSender, and shutdown waits until open seed requests are
 * answered. The scheduler runs nothing on its own; it stores tasks so the test decides when each
 * scheduled step happens. The listener keeps each seed request and shutdown callback for the test
 * to answer, and confirms completion immediately.
 */
package nxwb.seeding;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.failure.Replies;
import app.session.events.PairEventListener;
import nx.remote.NxRemote;
import nx.remote.TransactionalSender;
import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.DummyMessageData;
import nxwb.rpc.RpcRequest;
import nxwb.scheduling.Scheduler;
import nxwb.senders.DefaultSender;

public class SeedRemoteFactoryTest {
    /** Tasks given to the scheduler; the test runs them. */
    private final List<Runnable> tasks = new ArrayList<Runnable>();
    /**
     * The scheduler ignores the delay and only queues the task.
     */
    private final Scheduler scheduler = () -> (delay, task) -> tasks.add(task);
    /** The seed requests the application has not answered yet. */
    private final List<PairEventListener> requests = new ArrayList<PairEventListener>();
    /**
     * Shutdown callbacks handed to the application, in the order they arrive.
     */
    private final List<RpcRequest> shutdowns = new ArrayList<RpcRequest>();
    private final SeedListener application = new SeedListener() {
        public void onSeedRequest(PairEventListener listener) {
            requests.add(listener);
        }

        public void onCompletion(SeedDoneCallback callback) {
            // Completion is confirmed at once, so only open seed requests can hold up a shutdown.
            callback.onDone();
        }

        public void onShutdown(RpcRequest callback) {
            shutdowns.add(callback);
        }
    };
    private final TransactionalSender sender = SeedRemoteFactory.create(scheduler, application, new DefaultSender());

    @Test
    public void answersEverySeedMessageThroughTheListener() {
        DummyMessageData dummy = new DummyMessageData();
        Replies replies = new Replies();
        // The batch mixes v02 and v01 seed messages around a dummy, which the listener never sees.
        sender.send(new ArrayList(List.of(new RequestSeedMessage("http://s/a"), dummy, new nx.remote.messages.seed.v01.RequestSeedMessage(),
            new RequestSeedMessage("http://s/c"))), replies);
        assertEquals(3, requests.size());
        // The requests are answered out of order, last one first, yet the replies stay in message
        // order.
        requests.get(2).onPair("http://s/c1", "sc");
        requests.get(1).onFailure(new Exception("no seed"));
        requests.get(0).onPair("http://s/a1", "sa");
        List r = replies.responses;
        assertEquals("http://s/a1", ((SeededResponse) r.get(0)).seedNodeUri);
        assertSame(dummy, r.get(1));
        // The failed v01 request becomes a SeedFailureResponse at its own position, index 2.
        assertTrue(r.get(2) instanceof SeedFailureResponse);
        assertEquals("sc", ((SeededResponse) r.get(3)).seedNodeSecret);
    }

    @Test
    public void shutdownWaitsUntilTheClientsSeedRequestIsAnswered() throws Exception {
        final CompletableFuture answer = new CompletableFuture();
        NxRemote.requestSeed(sender, "http://s/a", new PairEventListener() {
            public void onPair(String forUri, String token) {
                answer.complete(forUri + " " + token);
            }

            public void onFailure(Throwable error) {
                answer.complete(error);
            }
        });
        RpcRequest shutdown = new RpcRequest() {
            public void onSuccess() {
            }

            public void onFailure(Throwable error) {
            }
        };
        sender.runInTransaction(shutdown);
        // The first scheduled check runs while the client's request is still open, so the
        // application's shutdown is not called yet.
        tasks.remove(0).run();
        assertTrue(shutdowns.isEmpty());
        // new seed requests are refused meanwhile
        assertNotNull(Replies.of(sender, new RequestSeedMessage("http://s/b")).failure);
        // Answering the request completes the client's future; the next scheduled check then hands
        // the shutdown to the application.
        requests.get(0).onPair("http://s/a1", "sa");
        assertEquals("http://s/a1 sa", answer.get(5, TimeUnit.SECONDS));
        tasks.remove(0).run();
        assertEquals(List.of(shutdown), shutdowns);
        // No further check is scheduled once the shutdown has been handed over.
        assertTrue(tasks.isEmpty());
    }
}

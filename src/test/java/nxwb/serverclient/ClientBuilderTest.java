/*
 * Tests the ways ClientBuilder and RemoteClientFactory build clients over a remote. Callbacks put
 * their results into one queue, and next() takes them in order. The first test seeds a store with
 * ROOT and loads it through a server context, a default client and a failure-reporting client. The
 * second uses an unreachable remote to check that a background failure reaches the context's next
 * waiter once.
 */
package nxwb.serverclient;

import static org.junit.Assert.*;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.failure.ReportedFailures;
import nx.core.NetworkGrammars;
import nx.core.decorators.v01.AddressableValue;
import nx.remote.TransactionalSender;
import nxwb.context.NodeContext;
import nxwb.dsl.Dsl;
import nxwb.environment.Environment;
import nxwb.listeners.CompletionCallback;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceNode;
import nxwb.node.VoidNode;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;
import rpc.client.StandIn;

/** Issue 5 job 2: Dsl, NodeContext and FailureContext over a client of a remote. */
public class ClientBuilderTest {
    static final String ROOT = "one://root";

    /**
     * A blocking queue is used because callbacks may arrive on other threads.
     */
    final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

    final ReferenceCallback load = new ReferenceCallback() {
        public void onReference(ReferenceNode node) { results.add(node.getReference().getUri()); }
        public void onVoid(VoidNode node) { results.add("void"); }
        public void onError(Throwable error) { results.add(error); }
    };

    final CompletionCallback done = new CompletionCallback() {
        public void onSuccess() { results.add("done"); }
        public void onError(Throwable error) { results.add(error); }
    };

    Object next() throws InterruptedException {
        // Returns null after five seconds, so a callback that never comes fails the assertion
        // instead of hanging the test.
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void dslContextAndFailureContextWorkOverTheRemote() throws Exception {
        VersionStore store = VersionStores.createDefault();
        // ROOT is written into the store with the value "hello" before any client connects.
        store.handle(NetworkGrammars.createPutGrammar().put(new AddressableValue(ROOT, "hello")));
        TransactionalSender remote = ReportedFailures.createDefault(VersionedNetworks.connectionFor(store));

        Environment env = ClientBuilder.createConfig(remote, "key");
        List types = env.getConfig().getTypes();
        assertTrue(types.contains(String.class) && types.contains(LinkedHashMap.class));
        NodeContext ctx = ClientBuilder.buildServer(remote, env);
        Dsl dsl = ctx.getDsl();
        dsl.evaluate(dsl.reference(ROOT)).in(ctx).then(load);
        assertEquals(ROOT, next());
        // The node's value can be read directly from the context once the load has completed.
        assertEquals("hello", dsl.node(ROOT).get(ctx));

        Dsl client = ClientBuilder.createDefaultClient(remote);
        client.evaluate(client.reference(ROOT)).then(load);
        assertEquals(ROOT, next());

        Dsl failures = RemoteClientFactory.createClient(remote).getContext();
        failures.evaluate(failures.reference("one://none")).then(load);
        // An address the store does not hold resolves to a void node, not to an error.
        assertEquals("void", next());
    }

    @Test
    public void aBackgroundFailureReachesTheNextWaiterOfTheContext() throws Exception {
        TransactionalSender remote = StandIn.unreachable();

        NodeContext ctx = ClientBuilder.buildServer(remote, ClientBuilder.createConfig(remote, "key"));
        Dsl dsl = ctx.getDsl();
        dsl.evaluate(dsl.reference(ROOT)).in(ctx).then(load);
        Object loadError = next();
        assertTrue(loadError instanceof Throwable);
        // the batch failure is reported to the DSL right after the load's own callback: wait for it
        Object reported = "done";
        // Each round registers one more completion waiter. While the waiters report "done", the
        // failure has not yet reached the context; the loop stops when another result arrives or
        // after five seconds.
        for (long end = System.currentTimeMillis() + 5000; "done".equals(reported) && System.currentTimeMillis() < end; ) {
            dsl.in(ctx).then(done);
            reported = next();
        }
        // The reported failure is the same Throwable instance that the load received.
        assertSame(loadError, reported);
        dsl.in(ctx).then(done);
        // The failure is delivered only once; the next waiter sees success.
        assertEquals("done", next());
    }
}

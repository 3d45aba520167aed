/*
 * Runs NxClients built by ClientFactory from a ClientKit and asserts the exact order of entries in
 * the kit's shared log: commit callback, dispatcher publication, then listener. It covers commits
 * seen by a second client that synchronizes from the same store, a transport failure, and a
 * transaction that holds sends back while shutdown waits for them.
 */
package nxwb.client;

import static nxwb.client.ClientKit.*;
import static org.junit.Assert.*;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.session.events.SimpleEventListener;
import nx.core.utils.NullChecks;
import rpc.client.StandIn;

/** Issue 5 job 1: the synchronising client over the in-process server pipeline. */
public class ClientFactoryTest {

    @Test
    public void commitsSynchronizesEvaluatesNotifiesAndShutsDown() throws Exception {
        final ClientKit kit = new ClientKit();
        NxClient first = kit.client();
        first.getRemoteHandle().addListener(kit.results());
        SimpleEventListener listener = kit.listener("listener");
        first.addListener(listener);

        // One put yields three log entries in this order: the callback's resolved version #1, the
        // dispatcher publication, and the listener's success.
        first.executeStatement(put("one://a", "hello"), kit.commit("put"));
        assertEquals("put resolved one://a#1", kit.next());
        assertEquals("published Committing version [Version [one://a#1]].", kit.next());
        assertEquals("listener success", kit.next());
        assertEquals("hello", NullChecks.unwrap(kit.store.getVersion(ref("one://a")).getNode()));
        assertEquals("hello", valueAt(first, "one://a"));

        NxClient second = kit.client();
        // A new client starts disconnected and has no value for the uri until it synchronizes.
        assertFalse(second.isConnected());
        assertNull(valueAt(second, "one://a"));
        second.synchronize(ref("one://a"), kit.sync("second"));
        assertEquals("hello", NullChecks.unwrap(kit.next()));
        assertEquals("hello", valueAt(second, "one://a"));
        assertTrue(second.isConnected());
        // Synchronizing a uri that was never written reaches onUndefined.
        second.synchronize(ref("one://none"), kit.sync("second"));
        assertEquals("second undefined", kit.next());

        // Once the listener is removed, the next put logs only the callback and the publication.
        first.removeListener(listener);
        first.executeStatement(put("one://b", 2), kit.commit("put"));
        assertEquals("put resolved one://b#1", kit.next());
        assertEquals("published Committing version [Version [one://b#1]].", kit.next());
        first.registerShutdown(new ShutdownCallback() {
            public void onSuccess() { kit.log.add("shut down"); }
        });
        assertEquals("shut down", kit.next());
        // Nothing more arrives within 200 ms, so no entry was logged twice or late.
        assertNull(kit.log.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aTransportFailureReachesTheCallbackTheListenerAndTheDispatcher() throws Exception {
        // With an unreachable remote the log shows the callback error, the failed publication and
        // the listener failure, and the value is not kept locally.
        ClientKit kit = new ClientKit(StandIn.unreachable());
        NxClient client = kit.client();
        client.getRemoteHandle().addListener(kit.results());
        client.addListener(kit.listener("listener"));

        client.executeStatement(put("one://a", "hello"), kit.commit("put"));
        assertEquals("put error", kit.next());
        assertEquals("failed Committing version [Version [one://a#1]].", kit.next());
        assertEquals("listener failure", kit.next());
        assertNull(valueAt(client, "one://a"));
        assertFalse(client.isConnected());
    }

    @Test
    public void sendsOfOneTransactionLeaveWhenItEndsAndShutdownWaitsForThem() throws Exception {
        final ClientKit kit = new ClientKit();
        NxClient client = kit.client();
        // Inside the transaction the three puts and the shutdown stay pending: the log stays empty
        // and the store lacks n0.
        client.getRemote().beginTransaction();
        for (int i = 0; i < 3; i++)
            client.executeStatement(put("one://n" + i, i), kit.commit("put"));
        client.registerShutdown(new ShutdownCallback() {
            public void onSuccess() { kit.log.add("shut down"); }
        });
        assertTrue(kit.log.isEmpty());
        assertNull(kit.store.getVersion(ref("one://n0")));
        // Ending the transaction releases the three puts in order, and only after they resolve
        // does shutdown complete.
        client.getRemote().endTransaction();
        for (int i = 0; i < 3; i++)
            assertEquals("put resolved one://n" + i + "#1", kit.next());
        assertEquals("shut down", kit.next());
        // n2 was put with i = 2.
        assertEquals(2, NullChecks.unwrap(kit.store.getVersion(ref("one://n2")).getNode()));
    }
}

/*
 * Tests the NodeConnection that createConnectionWrapper builds. It checks which DeferralPolicy
 * values hold commits until sendWrites, and how isConnected and the dispatcher's publications
 * follow the outcome of each answered request. It also checks that two commits of one node are
 * never in flight together. remote is a versioned network over a new store with reported failures;
 * the other tests use a Link so they can count open posts and inject failures.
 */
package nx.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.PutStatement;
import nx.versions.nodes.v01.ChainedVersionData;
import app.failure.ReportedFailures;
import nxwb.connection.NodeConnection;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

public class WrappedConnectionTest {

    final TransactionalSender remote = ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault()));

    @Test
    public void writesWaitForSendWritesOnlyWhenThePolicyDefersThem() {
        // At indexes 0 and 1 commits go out at once, and at 2 and 3 (DEFER_WRITES, DEFER_ALL) they
        // are held; hence the i >= 2 check below.
        DeferralPolicy[] policies = { DeferralPolicy.IMMEDIATE, DeferralPolicy.DEFER_READS, DeferralPolicy.DEFER_WRITES,
                DeferralPolicy.DEFER_ALL };
        for (int i = 0; i < policies.length; i++) {
            NodeConnection connection = NxRemote.createConnectionWrapper(policies[i], DispatcherFactory.create(), remote);
            // Each policy commits to its own uri, so the four commits do not conflict in the
            // shared remote store.
            Reference node = GrammarFactory.referenceTo("nx://deferred/" + i);
            Recorder commit = new Recorder(), sent = new Recorder();
            connection.commitVersion(MessageKindsTest.version(node.getUri(), "v"), MessageKindsTest.previous(node), commit);
            // For a deferring policy the commit recorder is still empty here. After sendWrites,
            // every policy must show exactly one onNewerVersion, and sent must show onSuccess.
            assertEquals("policy " + i + " defers the write", i >= 2, commit.calls.isEmpty());
            connection.sendWrites(sent);
            assertEquals(Arrays.asList("onNewerVersion"), commit.calls);
            assertEquals(Arrays.asList("onSuccess"), sent.calls);
        }
    }

    @Test
    public void isConnectedFollowsTheAnswersOfTheRemote() throws Exception {
        Link link = new Link();
        try {
            ResultDispatcher dispatcher = DispatcherFactory.create();
            Recorder published = new Recorder();
            dispatcher.addListener(published);
            NodeConnection connection = NxRemote.createConnectionWrapper(DeferralPolicy.IMMEDIATE, dispatcher, link.rpc());
            // A new connection reports not connected until an answer has come.
            assertFalse("no answer yet", connection.isConnected());
            connection.resolveReference(GrammarFactory.referenceTo("nx://connected/a"), new Recorder());
            // Waiting for the publication ensures the answer has been handled before isConnected
            // is read.
            published.await(1);
            assertTrue(connection.isConnected());
            // With failNext at 1, the next post fails. The callback gets onFailure, the dispatcher
            // publishes an error as its second entry, and isConnected turns false.
            link.failNext = 1;
            Recorder failed = new Recorder();
            connection.resolveReference(GrammarFactory.referenceTo("nx://connected/b"), failed);
            assertEquals(Arrays.asList("onFailure"), failed.await(1).calls);
            assertEquals(Arrays.asList("published", "publishedError"), published.await(2).calls);
            assertFalse("the last batch failed", connection.isConnected());
            connection.resolveReference(GrammarFactory.referenceTo("nx://connected/c"), new Recorder());
            published.await(3);
            assertTrue(connection.isConnected());
            assertTrue("the failed operation is not published as done: " + published.args,
                    published.args.get(2).toString().contains("nx://connected/c"));
        } finally {
            link.stop();
        }
    }

    @Test
    public void aWriteWaitsForTheUnansweredWriteOfItsNode() throws Exception {
        Link link = new Link();
        try {
            NodeConnection connection = NxRemote.createConnectionWrapper(DeferralPolicy.IMMEDIATE, DispatcherFactory.create(), link.rpc());
            Reference node = GrammarFactory.referenceTo("nx://ordered/a");
            VersionStore local = VersionStores.createDefault();
            Recorder r = new Recorder();
            // The second commit appends a child to the same node and passes the same previous
            // marker. Both must answer onNewerVersion while the Link never has more than one post
            // open.
            connection.commitVersion((ChainedVersionData) local.handle(new PutStatement(new AddressableValue(node.getUri(), "one"))),
                    MessageKindsTest.previous(node), r);
            connection.commitVersion((ChainedVersionData) local.handle(NetworkGrammars.createAppendGrammar().forNode(node)
                    .append(new AddressableValue(node.getUri() + "/child", "two"))), MessageKindsTest.previous(node), r);
            assertEquals(Arrays.asList("onNewerVersion", "onNewerVersion"), r.await(2).calls);
            assertEquals("one commit of the node in flight at a time", 1, link.maxOpen.get());
        } finally {
            link.stop();
        }
    }
}

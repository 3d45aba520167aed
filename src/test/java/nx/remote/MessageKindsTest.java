/*
 * Sends each kind of remote message from a client NodeConnection to a versioned store: resolve,
 * commit, version pull, clearing old versions and posts. A Recorder notes which callback each
 * reply reaches. The client wraps a ReportedFailures sender over the store with
 * DeferralPolicy.IMMEDIATE, so the calls are recorded by the time each method returns and the list
 * can be compared at once. A commit needs a base built from the version before the node's latest.
 * A post through an HTTP Link is checked only after awaiting its reply.
 */
package nx.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.utils.NullChecks;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.PutStatement;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.v01.ClearVersionsResponseData;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.PullVersionsResponseData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import app.failure.ReportedFailures;
import nxwb.connection.NodeConnection;
import nxwb.network.Versions;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

public class MessageKindsTest {

    /**
     * The store the server side writes to; the tests read it directly to see what posts stored.
     */
    final VersionStore server = VersionStores.createDefault();
    final TransactionalSender remote = ReportedFailures.createDefault(VersionedNetworks.connectionFor(server));
    final NodeConnection client = NxRemote.createConnectionWrapper(DeferralPolicy.IMMEDIATE, DispatcherFactory.create(), remote);

    static ChainedVersionData version(String uri, Object value) {
        // Puts the value into a throwaway store only to obtain a version object for it, which is
        // then committed through the client.
        return (ChainedVersionData) VersionStores.createDefault().handle(new PutStatement(new AddressableValue(uri, value)));
    }

    /** The base of a first commit: the version before the latest one of the node. */
    static RelativeVersionData previous(Reference node) {
        return new RelativeVersionData(GrammarFactory.evaluateValue(Versions.previousOf(node)), 0);
    }

    @Test
    public void eachMessageKindReachesItsCallback() {
        Reference node = GrammarFactory.referenceTo("nx://kinds/a");
        Recorder r = new Recorder();
        // Before any commit the node has no version, so the reply reaches onReference; after the
        // commit the same resolve reaches onStatement.
        client.resolveReference(node, r);
        client.commitVersion(version("nx://kinds/a", "one"), previous(node), r);
        client.resolveReference(node, r);
        client.getVersionsSince(node, GrammarFactory.evaluateValue(Versions.baseVersionOf(node)), r);
        client.removeOldVersions(node, 5, r);
        NxRemote.sendPostMessage(remote, "hello", node, "token", "apiKey", r);
        // This node was never committed, so the post reaches onStopped and nothing is stored.
        NxRemote.sendPostMessage(remote, "lost", GrammarFactory.referenceTo("nx://kinds/none"), "token", "apiKey", r);
        assertEquals(Arrays.asList("onReference", "onNewerVersion", "onStatement", "onVersions", "onCount",
                "onStarted", "onStopped"), r.calls);
        List posted = (List) server.handle(NetworkGrammars.createChildrenReferencesGrammar().childrenReferencesOf(node));
        // Only the post to the committed node is stored, as a child of that node.
        assertEquals(1, posted.size());
        assertEquals("hello", NullChecks.unwrap(server.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf((Reference) posted.get(0)))));
    }

    @Test
    public void eachPostLandsAtTheNextFreeAddress() {
        Reference node = GrammarFactory.referenceTo("nx://kinds/box");
        Recorder r = new Recorder();
        client.commitVersion(version(node.getUri(), "box"), previous(node), r);
        for (String message : Arrays.asList("one", "two", "three")) {
            NxRemote.sendPostMessage(remote, message, node, "token", "apiKey", r);
        }
        assertEquals(Arrays.asList("onNewerVersion", "onStarted", "onStarted", "onStarted"), r.calls);
        List posted = (List) server.handle(NetworkGrammars.createChildrenReferencesGrammar().childrenReferencesOf(node));
        // Post addresses are the node's uri plus msg for the first post, then msg1 and msg2 for
        // the next ones.
        assertEquals("[Nx.reference(nx://kinds/box/msg), Nx.reference(nx://kinds/box/msg1), Nx.reference(nx://kinds/box/msg2)]",
                String.valueOf(posted));
        assertEquals("three", NullChecks.unwrap(server.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf((Reference) posted.get(2)))));
    }

    @Test
    public void refusedCommitsReachTheirCallbacks() {
        Reference node = GrammarFactory.referenceTo("nx://kinds/b");
        Recorder r = new Recorder();
        client.commitVersion(version(node.getUri(), "one"), previous(node), r);
        // A second commit on the same base is refused with a validation error, and a base naming
        // another version yields a conflict.
        client.commitVersion(version(node.getUri(), "again"), previous(node), r);
        client.commitVersion(version(node.getUri(), "two"), new RelativeVersionData(GrammarFactory.referenceTo("nx://kinds/b#7"), 0), r);
        assertEquals(Arrays.asList("onNewerVersion", "onValidationError", "onConflict"), r.calls);
    }

    @Test
    public void aResponseWithoutOutcomeIsAnError() {
        // Default-constructed responses carry no outcome, so dispatching them throws
        // IllegalStateException before any callback.
        AuthorizedRemoteResponse[] empty = { new ResolveResponseData(), new PullVersionsResponseData(),
                new CommitResponseData(), new ClearVersionsResponseData() };
        Recorder r = new Recorder();
        for (AuthorizedRemoteResponse response : empty) {
            try {
                response.dispatch(r);
                fail("no error for " + response.getClass());
            } catch (IllegalStateException expected) {
            }
        }
        assertTrue(r.calls.isEmpty());
    }

    @Test
    public void aPostThatCannotBeDeliveredIsAnError() throws Exception {
        Link link = new Link();
        try {
            // The link answers the next post with HTTP 503, which the client takes as a transport
            // failure and reports through onError.
            link.failNext = 1;
            Recorder r = new Recorder();
            NxRemote.sendPostMessage(link.rpc(), "hello", GrammarFactory.referenceTo("nx://kinds/a"), "token", "apiKey", r);
            // The reply travels over HTTP, so the calls are read through await rather than at
            // once.
            assertEquals(Arrays.asList("onError"), r.await(1).calls);
        } finally {
            // Stopping in finally releases the server port even when an assertion fails.
            link.stop();
        }
    }
}

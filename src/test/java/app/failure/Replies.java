/*
 * Synchronous bridge for the server tests. of sends a batch and blocks for up to five seconds for
 * the callback, keeping either the responses or the failure, and send also turns a failure into an
 * AssertionError. The static builders make commit, resolve and pull messages, so the server side
 * can be tested without a real client.
 */
package app.failure;

import static org.junit.Assert.assertTrue;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nx.core.*;
import nx.remote.MessageSender;
import nx.remote.messages.v01.*;
import nxwb.network.Versions;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.responses.RemoteCallback;
import nxwb.statements.AddressResolver;
import nxwb.versions.VersionStores;

/** Test helper of the server tests: waits for the answer of a batch; builds messages as a client does. */
public final class Replies implements RemoteCallback {
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * volatile because the callback may run on another thread; the latch's countDown and await
     * also order the writes before the reads.
     */
    public volatile List responses;
    public volatile Throwable failure;

    public static Replies of(MessageSender sender, Object... messages) {
        Replies replies = new Replies();
        // The varargs are copied into an ArrayList so that the sender gets a resizable list rather
        // than the fixed-size Arrays.asList view.
        sender.send(new ArrayList(Arrays.asList(messages)), replies);
        try {
            // If no answer comes within five seconds, the test fails instead of hanging.
            assertTrue("no answer", replies.done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return replies;
    }

    public static List send(MessageSender sender, Object... messages) {
        Replies replies = of(sender, messages);
        if (replies.failure != null) {
            throw new AssertionError(replies.failure);
        }
        return replies.responses;
    }

    /** A commit of a new node made in a client's own version store, against the given version (null: the latest). */
    public static CommitMessageData put(String uri, Object value, String base) {
        // The version comes from a throwaway version store, so each call yields version number 1
        // of the node.
        ChainedVersionData version = (ChainedVersionData) VersionStores.createDefault()
            .handle(NetworkGrammars.createPutGrammar().put(NodeFactory.createBuilder().name(uri).value(value)));
        // When base is null, the commit is made against the reference that AddressResolver.resolve
        // gives for the uri itself.
        return new CommitMessageData(version, new RelativeVersionData(base != null ? GrammarFactory.referenceTo(base)
            : GrammarFactory.referenceOf(AddressResolver.resolve(GrammarFactory.referenceTo(uri))), 0), "k");
    }

    public static ResolveMessageData resolve(String uri, String token) {
        return new ResolveMessageData(GrammarFactory.referenceTo(uri), token);
    }

    /** Asks for all versions of the node. */
    public static PullVersionsMessageData pull(String uri, String token) {
        // The pull starts from the node's base version, so it asks for every version after it.
        return new PullVersionsMessageData(GrammarFactory.referenceTo(uri),
            GrammarFactory.evaluateValue(Versions.baseVersionOf(GrammarFactory.referenceTo(uri))), token);
    }

    @Override
    public void onResponse(List list) {
        // Both handlers record their result before counting down, so the waiting thread sees it
        // once await returns.
        responses = list;
        done.countDown();
    }

    @Override
    public void onFailure(Throwable error) {
        failure = error;
        done.countDown();
    }
}

/*
 * Tests the failure-reporting server pipeline over a connection to one in-memory version store,
 * checking the replies and also what the store actually holds. A mixed batch must be answered in
 * message order. A batch of commits must stop at the first invalid or conflicting commit. A
 * failing batch must reach the failure handler and be resent until the retry limit, after which it
 * fails.
 */
package app.failure;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.sync.connections.VersionedConnection;
import nx.core.GrammarFactory;
import nx.remote.TransactionalSender;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.*;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

public class ReportedFailuresTest {
    private final VersionStore store = VersionStores.createDefault();
    private final VersionedConnection connection = VersionedNetworks.connectionFor(store);
    private final TransactionalSender server = ReportedFailures.createDefault(connection);

    /**
     * Reads the store directly, bypassing the server, so it shows what was really committed.
     */
    private boolean stored(String uri) {
        return store.contains(GrammarFactory.referenceTo(uri));
    }

    @Test
    public void answersMixedBatchInItsOrder() {
        DummyMessageData dummy = new DummyMessageData();
        String a = "http://t/a";
        // Seeds node a in its own batch, so the pull, resolve and clear in the next batch find it.
        Replies.send(server, Replies.put(a, "A", null));
        List r = Replies.send(server, Replies.put("http://t/b", "B", null), dummy,
            Replies.pull(a, "k"), Replies.resolve(a, "k"), new ClearVersionsMessageData("k", GrammarFactory.referenceTo(a), 5));
        assertEquals(5, r.size());
        assertTrue(((CommitResponseData) r.get(0)).isSuccess);
        // The dummy message comes back as the very same object, in its own place in the batch.
        assertSame(dummy, r.get(1));
        // a was put only once, so the pull yields exactly one version.
        assertEquals(1, ((PullVersionsResponseData) r.get(2)).newVersions.size());
        assertTrue(((ResolveResponseData) r.get(3)).isSuccess);
        assertTrue(((ClearVersionsResponseData) r.get(4)).isSuccess);
        assertTrue(stored("http://t/b"));
    }

    @Test
    public void commitBatchStopsAtInvalidStepOrConflict() {
        Replies.send(server, Replies.put("http://t/a", "A", null));
        // putting an existing node again is invalid; a commit against a version the server does not have is a conflict
        String[] bases = {null, "http://t/a#7"};
        // Round 0 repeats the put of a with no base; round 1 commits against version #7 of a.
        for (int i = 0; i < bases.length; i++) {
            List r = Replies.send(server, Replies.put("http://t/b" + i, "B", null), Replies.put("http://t/a", "A2", bases[i]),
                Replies.put("http://t/c" + i, "C", null));
            CommitResponseData stop = (CommitResponseData) r.get(1);
            assertTrue(((CommitResponseData) r.get(0)).isSuccess && stored("http://t/b" + i));
            // An invalid step is answered as impossible with an error message, and a conflict asks
            // the client to pull versions from the server first.
            assertTrue(i == 0 ? stop.isImpossible && stop.errorMessage != null : stop.isFistPullVersionsFromServer);
            // The commit before the stop stays stored, while the commits after it are not applied
            // and report their predecessor as invalid.
            assertTrue(((CommitResponseData) r.get(2)).isPredecessorInvalid && !stored("http://t/c" + i));
        }
    }

    @Test
    public void failuresReachTheHandlerAndFailedBatchesAreResent() {
        final List failures = new ArrayList();
        TransactionalSender sender = (TransactionalSender) ReportedFailures.withRetryLimit(2,
            ReportedFailures.createFor(connection, (source, error, cause) -> failures.add(error)));
        // the local executor cannot run a seed message: the batch fails
        Replies replies = Replies.of(sender, new DummyMessageData(), new RequestSeedMessage("http://t/s"));
        // With a retry limit of 2 the batch runs three times, and each failure reaches the
        // handler. The final error starts with "Maximum number of retries" and has the last
        // failure as its cause.
        assertEquals(3, failures.size());
        assertTrue(replies.failure.getMessage().startsWith("Maximum number of retries"));
        assertSame(failures.get(2), replies.failure.getCause());
    }
}

package app.failure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.sync.connections.VersionedConnection;
import nx.core.GrammarFactory;
import nx.remote.TransactionalSender;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.ClearVersionsResponseData;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.PullVersionsResponseData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.remote.messages.v01.ResolveResponseData;
import nxwb.network.Versions;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

public class ReportedFailuresTest {
    private final VersionStore store = VersionStores.createDefault();
    private final VersionedConnection connection = VersionedNetworks.connectionFor(store);
    private final TransactionalSender server = ReportedFailures.createDefault(connection);

    private boolean stored(String uri) {
        return store.contains(GrammarFactory.referenceTo(uri));
    }

    @Test
    public void answersMixedBatchInItsOrder() {
        DummyMessageData dummy = new DummyMessageData();
        String a = "http://t/a";
        Replies.send(server, Replies.put(a, "A", null, "k"));
        List r = Replies.send(server, Replies.put("http://t/b", "B", null, "k"), dummy,
            new PullVersionsMessageData(GrammarFactory.referenceTo(a), GrammarFactory.evaluateValue(Versions.baseVersionOf(GrammarFactory.referenceTo(a))), "k"),
            new ResolveMessageData(GrammarFactory.referenceTo(a), "k"), new ClearVersionsMessageData("k", GrammarFactory.referenceTo(a), 5));
        System.out.println(r);
        assertEquals(5, r.size());
        assertTrue(((CommitResponseData) r.get(0)).isSuccess);
        assertSame(dummy, r.get(1));
        assertEquals(1, ((PullVersionsResponseData) r.get(2)).newVersions.size());
        assertTrue(((ResolveResponseData) r.get(3)).isSuccess);
        assertTrue(((ClearVersionsResponseData) r.get(4)).isSuccess);
        assertTrue(stored("http://t/b"));
    }

    @Test
    public void commitBatchStopsAtInvalidStepOrConflict() {
        Replies.send(server, Replies.put("http://t/a", "A", null, "k"));
        // putting an existing node again is invalid: the commit before it stays, the one after is skipped
        List r = Replies.send(server, Replies.put("http://t/b", "B", null, "k"), Replies.put("http://t/a", "A2", null, "k"),
            Replies.put("http://t/c", "C", null, "k"));
        CommitResponseData invalid = (CommitResponseData) r.get(1);
        assertTrue(((CommitResponseData) r.get(0)).isSuccess);
        assertTrue(invalid.isImpossible && invalid.errorMessage != null && !invalid.isSuccess);
        assertTrue(((CommitResponseData) r.get(2)).isPredecessorInvalid);
        assertTrue(stored("http://t/b"));
        assertFalse(stored("http://t/c"));
        // a commit made against a version the server does not have is a conflict
        r = Replies.send(server, Replies.put("http://t/d", "D", null, "k"), Replies.put("http://t/a", "A3", "http://t/a#7", "k"),
            Replies.put("http://t/e", "E", null, "k"));
        assertTrue(((CommitResponseData) r.get(0)).isSuccess);
        assertTrue(((CommitResponseData) r.get(1)).isFistPullVersionsFromServer);
        assertTrue(((CommitResponseData) r.get(2)).isPredecessorInvalid);
        assertTrue(stored("http://t/d"));
        assertFalse(stored("http://t/e"));
    }

    @Test
    public void failuresReachTheHandlerAndFailedBatchesAreResent() {
        final List failures = new ArrayList();
        TransactionalSender sender = (TransactionalSender) ReportedFailures.withRetryLimit(2,
            ReportedFailures.createFor(connection, (source, error, cause) -> failures.add(error)));
        // the local executor cannot run a seed message: the batch fails
        Replies replies = Replies.of(sender, new DummyMessageData(), new RequestSeedMessage("http://t/s"));
        assertEquals(3, failures.size());
        assertTrue(replies.failure.getMessage().startsWith("Maximum number of retries"));
        assertSame(failures.get(2), replies.failure.getCause());
    }
}

/*
 * Issues commit, fetch and resolve calls for nodes over a VersionedConnection, using the worker's
 * commit sender for cached versions, counters and pending marks. A commit is sent relative to the
 * cached latest version, or for an unresolved node to the predecessor of its reference, together
 * with the number of that node's commits already in flight; the counter is raised before sending
 * and released by CommitCallback. Fetch asks for versions since the cached or an initial version,
 * and resolve marks the reference pending until ResolveCallback releases it.
 */
package nxwb.versioncache;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import app.sync.connections.ReferenceCallback;
import app.sync.connections.VersionedConnection;
import nx.sync.internal.syncworker.SyncEventListener;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.network.Versions;

public class VersionSyncer
{
    private final VersionedConnection connection;
    final SyncWorker worker;

    public VersionSyncer(VersionedConnection connection, SyncWorker worker)
    {
        assert connection != null : "Connection should not be <null>";
        assert worker != null;
        this.connection = connection;
        this.worker = worker;
    }

    public void commit(ChainedVersionData data, SyncEventListener process)
    {
        // A plain commit allows no retries, so a validation error is reported at once.
        commitWithRetries(data, process, 0);
    }

    final void commitWithRetries(ChainedVersionData data, SyncEventListener process, int retries)
    {
        Addressable addressable = data.getNode();
        ChainedVersionData latestVersion = worker.getCommitSender().getVersion(data.getNode().getUri());
        // Read before the increment below; e.g. with two commits in flight this one is sent with
        // count 2 and the counter becomes 3.
        int commitCount = worker.getCommitSender().getCommitCounter().getCount(addressable.getUri());
        RelativeVersionData versionData;
        // Without a resolved cached version the commit is based on the predecessor of the node's reference
        if(worker.getCommitSender().isResolved(addressable))
            versionData = new RelativeVersionData(GrammarFactory.evaluateValue(latestVersion), commitCount);
        else
            versionData = new RelativeVersionData(GrammarFactory.evaluateValue(Versions.previousOf(GrammarFactory.referenceOf(data.getNode()))), commitCount);
        // Incrementing before sending keeps the count from going below zero if the callback runs
        // during commitVersion itself.
        worker.getCommitSender().getCommitCounter().increment(addressable.getUri());
        connection.commitVersion(data, versionData, new CommitCallback(this, data, process, retries));
    }

    public void fetch(Addressable addressable, FetchUnchangedCallback callback)
    {
        ChainedVersionData lastLocalVersion;
        // An unresolved node has no real cached version, so the fetch starts from an initial
        // version of its reference.
        if(worker.getCommitSender().isResolved(addressable))
            lastLocalVersion = worker.getCommitSender().getVersion(addressable.getUri());
        else
            lastLocalVersion = new InitialVersionData(GrammarFactory.referenceOf(addressable));
        connection.getVersionsSince(addressable, GrammarFactory.evaluateValue(lastLocalVersion), new FetchCallback(this, GrammarFactory.referenceOf(addressable), callback));
    }

    public void resolve(Reference ref, ReferenceCallback callback)
    {
        // With assertions on, a second resolve of a reference that is still pending is rejected.
        assert !worker.getCommitSender().isPending(ref) : "Resolve should not be called if cache has already submitted a resolving message.";
        // The mark is set before the request goes out, so a callback that runs during
        // resolveReference finds it to clear.
        worker.getCommitSender().markPending(ref);
        connection.resolveReference(ref, new ResolveCallback(this, ref, callback));
    }
}

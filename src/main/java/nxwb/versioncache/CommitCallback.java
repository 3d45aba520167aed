/*
 * Receives the outcome of one version commit on the connection and relays it to a
 * SyncEventListener. Every outcome first releases the node's slot in the commit counter, which
 * VersionSyncer.commitWithRetries incremented before sending, so the per-node count of in-flight
 * commits drops back. Skipped and conflicting commits both become a rejection, and a newer server
 * version becomes a revision carrying the committed data.
 */
package nxwb.versioncache;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.internal.syncworker.SyncEventListener;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.sync.SyncMarker;

class CommitCallback
    implements app.sync.connections.CommitCallback
{

    private final ChainedVersionData data;
    private final SyncEventListener process;
    private final int retries;
    final VersionSyncer syncer;

    @Override
    public void onNewerVersion(Reference uri, int mostRecentVersionNumber, Reference versionFile)
    {
        // Released before notifying, so a listener that commits again sees the count without this
        // commit.
        releaseCommit();
        process.onRevision(data, uri, mostRecentVersionNumber, versionFile);
    }

    @Override
    public void onFailure(Throwable e)
    {
        releaseCommit();
        process.onError(e);
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String message)
    {
        releaseCommit();
        process.onUnauthorized(marker, message);
    }

    @Override
    public void onValidationError(ChainedVersionData failingVersion, ValidationMessage message)
    {
        releaseCommit();
        // With retries left the same data is recommitted with one fewer retry, which increments
        // the counter again; with none the validation failure is reported.
        if(retries > 0)
        {
            assert false : "Recommitting should be orchestrated by CommittProcess";
            syncer.commitWithRetries(data, process, retries - 1);
        } else
        {
            process.onInvalid(failingVersion, message);
        }
    }

    @Override
    public void onSkipped()
    {
        releaseCommit();
        process.onVersionRejected(data);
    }

    @Override
    public void onConflict()
    {
        releaseCommit();
        process.onVersionRejected(data);
    }

    private final void releaseCommit()
    {
        // The key is the node URI, matching the key commitWithRetries used when it incremented.
        syncer.worker.getCommitSender().getCommitCounter().decrement(data.getNode().getUri());
    }

    public CommitCallback(VersionSyncer syncer, ChainedVersionData data, SyncEventListener process, int retries)
    {
        this.syncer = syncer;
        this.data = data;
        this.retries = retries;
        this.process = process;
    }
}

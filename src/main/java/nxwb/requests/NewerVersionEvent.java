package nxwb.requests;

import app.session.events.SimpleEventListener;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * The server committed the version as its newest version of the node.
 */
public class NewerVersionEvent
    extends Commit
{
    /**
     * versionNumber and versionFile come from the server. They replace the number and id of the
     * recorded version, while its statement stays.
     */
    private final ChainedVersionData version;
    private final Reference reference;
    private final int versionNumber;
    private final Reference versionFile;

    public NewerVersionEvent(Request request, ChainedVersionData version, Reference reference, int versionNumber, Reference versionFile)
    {
        super(request);
        this.version = version;
        this.reference = reference;
        this.versionNumber = versionNumber;
        this.versionFile = versionFile;
    }

    @Override
    public void send(SyncWorker worker, SimpleEventListener listener)
    {
        // later commits of the node are made against the server's version
        worker.getCommitSender().setVersion(version.getNode(),
            new ChainedVersionData(version.getNode(), versionNumber, versionFile.getUri(), version.getStatement()));
        // The version is recorded before the callback runs, so commits started from the callback
        // already build on the server's version.
        getRequest().getCallback().onResolved(version, reference);
        listener.onSuccess();
    }
}

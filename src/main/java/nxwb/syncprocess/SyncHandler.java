/*
 * Translates connection sync events for a single request into response events submitted to the
 * factory's SyncWorker, each event carrying the request it belongs to. A newer revision is also
 * broadcast to the worker's listeners as a node change before its response is submitted.
 * ProcessCoordinator.sendPending creates one handler per committed request through HandlerFactory.
 */
package nxwb.syncprocess;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.internal.syncworker.SyncEventListener;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.requests.CommittedEvent;
import nxwb.requests.ErrorEvent;
import nxwb.requests.NewerVersionEvent;
import nxwb.requests.RejectedEvent;
import nxwb.requests.Request;
import nxwb.requests.UnauthorizedEvent;
import nxwb.requests.ValidationFailedEvent;
import nxwb.sync.SyncMarker;

class SyncHandler
    implements SyncEventListener
{
    private final Request request;

    @Override
    public void onRevision(ChainedVersionData data, Reference reference, int versionNumber, Reference versionFile)
    {
        // The revised node is evaluated to its value and announced as changed before the response
        // is queued.
        factory.worker.getListeners().getBroadcaster().onNodeChanged(GrammarFactory.evaluateValue(data.getNode()));
        // The response keeps the committed data together with the server's reference, latest
        // version number and version file.
        factory.worker.submitResponse(new NewerVersionEvent(request, data, reference, versionNumber, versionFile));
    }

    @Override
    public void onVersionRejected(ChainedVersion version)
    {
        // Rejected and committed outcomes carry only the request; the version passed in is not
        // forwarded.
        factory.worker.submitResponse(new RejectedEvent(request));
    }

    @Override
    public void onVersionCommitted(ChainedVersion version)
    {
        factory.worker.submitResponse(new CommittedEvent(request));
    }

    @Override
    public void onError(Throwable e)
    {
        // The error is wrapped with its request so the response can be tied back to the commit.
        factory.worker.submitResponse(new ErrorEvent(request, e));
    }

    @Override
    public void onUnauthorized(SyncMarker marker, String message)
    {
        factory.worker.submitResponse(new UnauthorizedEvent(request, marker, message));
    }

    @Override
    public void onInvalid(ChainedVersionData failingVersion, ValidationMessage validationMessage)
    {
        // With assertions on, an invalid outcome must carry at least one violation.
        assert ValidationMessages.hasViolation(validationMessage) == true;
        factory.worker.submitResponse(new ValidationFailedEvent(request, failingVersion, validationMessage));
    }

    public SyncHandler(HandlerFactory factory, Request request)
    {
        this.factory = factory;
        this.request = request;
    }

    /**
     * The shared factory is the only route from this handler to the worker.
     */
    final HandlerFactory factory;
}

/*
 * Applies a list of new versions received for one node to the local version store and reports the
 * outcome through both result handlers from OperationUtil. Each version is validated first. A
 * rejected removal starts a re-synchronization: the nodes listed under the parent's key are
 * requested, a VersionLoadCountdown counts the answers through CountdownListener, and then the
 * parent node is requested again with a ChildNodeListener, which finishes the operation. Any other
 * rejected version fails the operation. Accepted versions are handed to the store, registered with
 * the commit sender and recorded.
 */
package nx.sync.internal.syncworker.pull.operations;

import java.util.List;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifiying;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.grammars.SynchronizationResult;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.evaluation.Undefined;
import nxwb.pullsync.OperationContext;
import nxwb.pullsync.OperationUtil;
import nxwb.syncprocess.ProcessUtils;
import nxwb.util.Countdown;
import nxwb.versions.VersionStore;

public class ApplyNewVersionsOperation extends ChainedOperation {

    /**
     * Raw list whose elements are cast to ChainedVersionData one by one in execute; it is also
     * passed whole to ProcessUtils.toVersionNumbers for error messages.
     */
    private final List versions;

    @Override
    public final void execute(OperationContext context) {
        // Apply versions to node
        VersionStore store = context.getSyncWorker().getContext().getStore();
        // Versions are applied in list order. If one is rejected, the versions before it have
        // already gone through store.handle and setVersion, and the loop does not undo them.
        for (Object version1 : versions) {
            ChainedVersionData version = (ChainedVersionData) version1;

            // Validation runs against the current store, so each version is checked after all
            // earlier versions in the list have been applied.
            ValidationMessage vm = version.getStatement().validate(store);
            if (ValidationMessages.hasViolation(vm)) {
                // A rejected removal leads to re-synchronizing the referenced nodes,
                // any other rejected version fails the operation.
                if (version.getStatement().getModification() == IsModifiying.Modification.REMOVE) {
                    // Completion is not recorded here; handleFailureMessage or the listeners it
                    // installs record it later.
                    handleFailureMessage(context, vm.describe(version.getStatement()));
                } else {
                    failWithInvalidVersion(context, version, vm);
                }
                // Stops at the first rejected version, so later versions in the list are neither
                // validated nor applied.
                return;
            }

            // Checked only when assertions are enabled; a version that validated but evaluates to
            // undefined is not otherwise caught.
            assert (
                    !Undefined.isUndefined(GrammarFactory.evaluateValue(version))
            ) : "New version should never be undefined version.";

            // Get loaded version data
            ChainedVersionData loadedVersion = (ChainedVersionData) store.handle(version.getStatement());

            // Register version in synchronization cache
            context.getSyncWorker()
                    .getCommitSender()
                    .setVersion(version.getNode(), version);

            // Record version modification
            OperationUtil.recordVersion(loadedVersion, context);
        }

        // Notify that the node has changed
        OperationUtil.firstResultHandler(this).onSynchronized(getParent().getReference(), SynchronizationResult.CHANGED);
        // Reached only when every version was applied; an empty list also ends here and still
        // reports CHANGED for the parent reference.
        OperationUtil.resultHandlerFor(this).onSynchronized(getParent().getReference(), SynchronizationResult.CHANGED);

        // Notify pull process that the operation has been completed
        OperationUtil.recordCompletion(this, context);
    }

    /**
     * Fails with exception that contains information about invalid
     * and all versions that could be pulled from the server.
     * @param context Context of the call.
     * @param version Version that is not valid.
     * @param vm Error on validation, describing why the version is not valid.
     */
    private final void failWithInvalidVersion(OperationContext context,
                                              ChainedVersionData version,
                                              ValidationMessage vm) {
        // The message lists the numbers of every version in the list, including those already
        // applied and those never reached.
        Exception error = new Exception(
                "Received invalid new version from server with number [" + version.getVersionNumber() + "].\n" +
                        "  Error while applying to local network [" + vm.describe(version.getStatement()) +"]\n" +
                        "  Versions to be applied: " +
                        "["+ ProcessUtils.toVersionNumbers(versions) +"]");
        OperationUtil.firstResultHandler(this).onError(error);
        OperationUtil.resultHandlerFor(this).onError(error);
        // Cancellation is recorded before completion, the same order used by ErrorOperation and
        // FailureMessageOperation.
        OperationUtil.recordCancellation(this, context);
        OperationUtil.recordCompletion(this, context);
    }

    /**
     * Looks up the nodes stored under the parent's key and synchronizes each one with priority;
     * the parent itself is requested only after all of them have answered.
     */
    private final void handleFailureMessage(OperationContext context, String failureMessage) {
        VersionStore store = context.getSyncWorker().getContext().getStore();

        // The grammar result is cast to a List and each element is then cast to String, so the
        // store must return string entries for this key.
        List failedVersions = (List) GrammarFactory.createKeyGrammar().match(getParent().getReference()).evaluate(store);
        // With nothing to re-synchronize, the rejected removal is reported as an error and the
        // operation is cancelled and completed here.
        if (failedVersions.size() == 0) {
            Exception error = new Exception("Received invalid version from server.\n" +
                    "  Failure message: [" + failureMessage +"]");
            OperationUtil.firstResultHandler(this).onError(error);
            OperationUtil.resultHandlerFor(this).onError(error);
            OperationUtil.recordCancellation(this, context);
            OperationUtil.recordCompletion(this, context);
            return;
        }
        // Created with one count per entry and shared by every CountdownListener below, so its
        // onComplete, which requests the parent again, belongs to the whole batch.
        VersionLoadCountdown countdown = new VersionLoadCountdown(this, failedVersions.size(), context);

        for (Object failedVersion1 : failedVersions) {
            String failedVersion = (String) failedVersion1;
            requestChild(failedVersion, context, countdown);
        }
    }

    /**
     * Wraps the version string as a Reference and submits a priority request whose listener only
     * updates the shared countdown.
     */
    private final void requestChild(String version, OperationContext context, Countdown countdown) {
        Reference r = GrammarFactory.referenceTo(version);

        SynchronizeNodeRequest request = new SynchronizeNodeRequest(r, new CountdownListener(this, countdown));
        context.getSyncWorker().submitPriorityRequest(request);
    }

    /**
     * Package-private so that VersionLoadCountdown can call it; ChildNodeListener forwards the
     * result of this request and records completion.
     */
    final void requestReferencedNode(OperationContext context) {
        SynchronizeNodeRequest request = new SynchronizeNodeRequest(getParent().getReference(), new ChildNodeListener(this, context));
        context.getSyncWorker().submitPriorityRequest(request);
    }

    public ApplyNewVersionsOperation(PullOperation parent, List versions) {
        super(parent);

        this.versions = versions;
    }
}

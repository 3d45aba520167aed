/*
 * Runs synchronization as a step loop: runNextOperation asks the OperationSelector for one step,
 * based on the commit, pull, priority-pull and revert subprocesses, performs it and recurses until
 * the answer is WAIT or NOTHING. Commits wait in a CommitQueue until that step is chosen, while
 * pull requests and commit responses go straight to their subprocess before the loop runs.
 * Processing commit responses stops the loop, and SyncWorkerCompletion restarts it. On NOTHING,
 * the waiting work items are notified.
 */
package nx.sync.internal.syncworker;

import java.util.Iterator;

import nx.core.GrammarFactory;
import nx.core.domain.Valued;
import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import app.sync.connections.VersionedConnection;
import nx.sync.grammars.SynchronizationCallback;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.pullsync.OperationContext;
import nxwb.requests.Commit;
import nxwb.requests.Request;
import nxwb.syncprocess.ProcessHub;
import nxwb.undo.UndoContext;
import nxwb.versioncache.VersionCache;
import nxwb.versioncache.VersionSyncer;
import nxwb.versions.VersionStore;

public final class SyncWorker {

    private final SyncContext context;

    private final VersionCache commitSender = new VersionCache();

    /**
     * Package-private so that ReferenceCallback can reach the broadcaster directly.
     */
    final SyncListeners listeners;

    private final Dispatcher dispatcher;


    private final ProcessHub commitSubprocess;
    private final OperationContext pullSubprocess;
    private final UndoContext revertSubprocess;
    private final OperationContext priorityPullSubprocess;
    private final OperationSelector operationSelector;
    /**
     * Initialized with the field, so it exists before the constructor body runs and
     * OperationSelector reads it.
     */
    private final CommitQueue commitQueue = new CommitQueue();

    /** Runs the next operation. */
    public final void runNextOperation() {

        OperationSelector.Operations operation = operationSelector.nextOperation();

        switch (operation) {
            case NOTHING:
                // NOTE Everything has been completed. Notify listeners if they exist.
                listeners.notifyCallbacks();
                break;
            case WAIT:
                // NOTE Wait for further events.
                break;
            case SCHEDULE_COMMITS:
                // The queue is emptied before the commits are logged, so commits added during this
                // step wait for a later round.
                queueDrainedCommits();
                // Each step recurses instead of looping, adding one stack frame per step until
                // WAIT, NOTHING or commit-response processing ends the chain.
                runNextOperation();
                break;
            case APPLY_COMMITS:
                revertSubprocess.getPlanner().reinstateVersions();
                runNextOperation();
                break;
            case REVERT_COMMITS:
                revertSubprocess.getPlanner().undoVersions();
                runNextOperation();
                break;
            case REVERT_COMMITS_PERMANENTLY:
                revertSubprocess.getPlanner().finishFailedUndos();
                runNextOperation();
                break;
            case SEND_COMMITS:
                commitSubprocess.getCoordinator().sendPending();
                runNextOperation();
                break;
            case SEND_PRIORITY_PULL_REQUESTS:
                priorityPullSubprocess.getExecutor().dispatch();
                runNextOperation();
                break;
            case SEND_PULL_REQUESTS:
                pullSubprocess.getExecutor().dispatch();
                runNextOperation();
                break;
            case PROCESS_COMMIT_RESPONSES:
                // The completion runs the next operation once the responses are processed.
                commitSubprocess.getCoordinator().startAll(new SyncWorkerCompletion(this));
                // No recursion here; the loop resumes only through the completion's onSuccess.
                break;
            case PROCESS_PRIORITY_PULL_RESPONSES:
                priorityPullSubprocess.getExecutor().runOperations();
                runNextOperation();
                break;
            case PROCESS_PULL_RESPONSES:
                pullSubprocess.getExecutor().runOperations();
                runNextOperation();
                break;
            default:
                // Every current Operations constant has a case, so this is reached only for a
                // constant added later.
                throw new IllegalStateException("Unhandled operation: " + operation);
        }

    }

    /**
     * True while merely waiting as well, since only NOTHING counts as idle.
     */
    public final boolean hasPendingOperation() {
        return operationSelector.nextOperation() != OperationSelector.Operations.NOTHING;
    }

    private final void queueDrainedCommits() {
        for (Iterator iterator = commitQueue.drain().iterator(); iterator.hasNext(); ) {
            Request next = (Request) iterator.next();
            commitSubprocess.getRequestLog().addRequest(next);
        }
    }

    /** Submits a pull request and runs the next operation. */
    public final void submitPullRequest(SynchronizeNodeRequest request) {
        getPullSubprocess().getQueue().addRequest(request);
        runNextOperation();
    }

    /**
     * The request waits in the priority queue until another call runs the loop; the selector then
     * sends it before unsent commits and ordinary pulls.
     */
    public final void submitPriorityRequest(SynchronizeNodeRequest request) {
        getPriorityPullSubprocess().getQueue().addRequest(request);
        // NOTE There is currently no matching runNextOperation() call.
    }

    public final void scheduleCommit(Valued valued, SynchronizationCallback callback) {
        // The value must be a ChainedVersionData, or the cast throws ClassCastException; its node
        // gives the reference that ReferenceCallback reports on.
        Reference reference = GrammarFactory.referenceOf(((ChainedVersionData) valued).getNode());
        // Queued rather than logged, it reaches the commit subprocess only at SCHEDULE_COMMITS,
        // which the selector picks after every processing, revert and send step.
        getCommitQueue().add(new Request((ChainedVersionData) valued, new ReferenceCallback(this, reference, callback)));
        runNextOperation();
    }

    /** Submits a response and runs the next operation. */
    public final void submitResponse(Commit response) {
        // The selector then picks PROCESS_COMMIT_RESPONSES unless the worker is busy or priority
        // pull completions come first.
        getCommitSubprocess().getRequestLog().addDeferred(response);
        runNextOperation();
    }

    public final VersionCache getCommitSender() {
        return commitSender;
    }

    public final ProcessHub getCommitSubprocess() {
        return commitSubprocess;
    }

    public final OperationContext getPullSubprocess() {
        return pullSubprocess;
    }

    public final UndoContext getRevertSubprocess() {
        return revertSubprocess;
    }

    public final OperationContext getPriorityPullSubprocess() {
        return priorityPullSubprocess;
    }

    public final SyncContext getContext() {
        return context;
    }

    public final SyncListeners getListeners() {
        return listeners;
    }

    public final Dispatcher getDispatcher() {
        return dispatcher;
    }

    public final CommitQueue getCommitQueue() {
        return commitQueue;
    }

    /** Asserts that the version is the last one of its node and prepares its revert. */
    public final ValidationMessage validateRevert(ChainedVersionData version) {
        final VersionStore store = getContext().getStore();
        // Checked only when assertions are enabled; otherwise any version goes straight to
        // prepareRevert.
        assert store.getVersion(version.getNode()).getId().equals(version.getId()) :
                "Only the last version for a node should be reverted.\n" +
                        "  Node: [" + version.getNode() + "]\n" +
                        "  Version to be reverted: [" + version.getId() + "]\n" +
                        "  Last version in network: [" + store.getVersion(version.getNode()).getId() + "]";
        return prepareRevert(version);
    }

    public final ValidationMessage prepareRevert(ChainedVersionData version) {
        final ModifyingStatement reverseStatement = version.getUndoStatement();
        final VersionStore store = getContext().getStore();
        // The undo statement is validated against the store and applied only when validation
        // reports no violation.
        ValidationMessage message = reverseStatement.validate(store);
        if (!ValidationMessages.hasViolation(message)) {
            store.handle(reverseStatement);
        }
        // a refused revert answers its violation; the store drops a reverted version
        if (ValidationMessages.hasViolation(message) || !store.isVersioned(version)) {
            // Example: an applied undo after which isVersioned is false returns its violation-free
            // message, while one that leaves the version in the store returns null.
            return message;
        } else {
            return null;
        }
    }

    public SyncWorker(VersionStore store, VersionedConnection versionedConnection) {
        // The connection and each subprocess receive this before the constructor finishes, while
        // later fields are still null.
        this.context = new SyncContext(store, new VersionSyncer(versionedConnection, this));
        this.commitSubprocess = new ProcessHub(this);
        this.pullSubprocess = new OperationContext(this);
        this.revertSubprocess = new UndoContext(this);
        this.priorityPullSubprocess = new OperationContext(this);
        // Must come after the four subprocess assignments, because the OperationSelector
        // constructor copies them through the getters and would otherwise capture nulls.
        this.operationSelector = new OperationSelector(this);
        this.listeners = new SyncListeners();
        this.dispatcher = new Dispatcher(this);
    }

}

package nx.sync.internal.syncworker;

import nxwb.pullsync.OperationContext;
import nxwb.syncprocess.ProcessHub;
import nxwb.undo.UndoContext;

/** Selects the next operation to perform. */
public class OperationSelector {

    private final ProcessHub commitSubprocess;
    private final OperationContext pullSubprocess;
    private final OperationContext priorityPullSubprocess;
    private final UndoContext revertSubprocess;
    private final CommitQueue pendingCommits;

    /** Answers the next operation that must be performed, based on the state of the subprocesses. */
    public final Operations nextOperation() {

        Operations result = null;

        boolean isBusy = isBusy();

        // WAIT is chosen whenever any subprocess still has operations in flight, so nothing new
        // starts until those finish.
        if (isBusy) {
            assert isWaiting();
            result = Operations.WAIT;
        } else {
            assert isNotBusy();
            // Responses are handled before reverts or new requests: priority pull replies first,
            // then commit replies, then ordinary pull replies.
            if (priorityPullSubprocess.getView().hasCompletions()) {
                assert isSingleProcessing();
                result = Operations.PROCESS_PRIORITY_PULL_RESPONSES;
            } else if (commitSubprocess.getProcessState().hasDeferredItems()) {
                assert isSingleProcessing();
                result = Operations.PROCESS_COMMIT_RESPONSES;
            } else if (pullSubprocess.getView().hasCompletions()) {
                assert isSingleProcessing();
                result = Operations.PROCESS_PULL_RESPONSES;
            } else { // No pending responses has been processed. Is it therefore safe to handle reverts and new requests?
                assert isNotBusy();
                assert noResponsesPending();
                // Reverts run only once no responses remain. Failed undos are finished first, then
                // pending undos, then versions are reinstated.
                if (revertSubprocess.getState().hasFailedUndos()) {
                    result = Operations.REVERT_COMMITS_PERMANENTLY;
                } else if (revertSubprocess.getState().hasPendingUndo()) {
                    result = Operations.REVERT_COMMITS;
                } else if (revertSubprocess.getState().hasReinstatable()) {
                    result = Operations.APPLY_COMMITS;
                } else { // No reverts have been processed. Is it therefore safe to handle commits and new requests?
                    assert isNotBusy();
                    assert noResponsesPending();
                    assert noRevertPending();
                    // New requests go out only when nothing is in flight and no responses or
                    // reverts remain. The order is priority pulls, then commits, then pulls.
                    if (priorityPullSubprocess.getView().hasPendingRequests()) {
                        result = Operations.SEND_PRIORITY_PULL_REQUESTS;
                    } else if (commitSubprocess.getProcessState().hasUnsent()) {
                        result = Operations.SEND_COMMITS;
                    } else if (pullSubprocess.getView().hasPendingRequests()) {
                        result = Operations.SEND_PULL_REQUESTS;
                    } else if (pendingCommits.hasPending()) {
                        result = Operations.SCHEDULE_COMMITS;
                    } else { // Nothing has been processed. There is nothing to process wait for. Therefore nothing to do.
                        result = Operations.NOTHING;
                    }
                }
            }
        }

        return result;
    }


    private boolean noResponsesPending() {
        return !commitSubprocess.getProcessState().hasDeferredItems() && !priorityPullSubprocess.getView().hasCompletions() && !pullSubprocess.getView().hasCompletions();
    }

    private boolean noRevertPending() {
        return !revertSubprocess.getState().hasFailedUndos() && !revertSubprocess.getState().hasPendingUndo() && !revertSubprocess.getState().hasReinstatable();
    }

    private boolean isSingleProcessing() {
        // Evaluated only when assertions are enabled; the method always returns true so it can sit
        // inside an assert.
        assert commitSubprocess.getProcessState().hasDeferredItems() ^ priorityPullSubprocess.getView().hasCompletions() ^ pullSubprocess.getView().hasCompletions() :
                "Processing should only be requires for one subprocess at a time.";

        return true;
    }

    // Can all process be considered non-active? Then it is safe to create new process requests and handle pending revers.
    private boolean isNotBusy() {
        // Must stay the exact negation of isBusy(); the asserts rely on both agreeing.
        return !priorityPullSubprocess.getView().hasPendingOperations() && !commitSubprocess.getProcessState().hasUnprocessedReplies() && !pullSubprocess.getView().hasPendingOperations();
    }

    // Is any process active? Then new processes should not be started until this process has been finished.
    private boolean isBusy() {
        return priorityPullSubprocess.getView().hasPendingOperations() || commitSubprocess.getProcessState().hasUnprocessedReplies() || pullSubprocess.getView().hasPendingOperations();
    }

    private boolean isWaiting() {
        return true;
    }

    public enum Operations {
        // Waiting for ongoing operations to comply before progressing.
        WAIT,

        /**
         * Moves the CommitQueue contents into the commit subprocess's request log.
         */
        SCHEDULE_COMMITS,

        // Request for commit process.
        SEND_COMMITS,

        // Undo request from commit process.
        APPLY_COMMITS,

        // Undo request from commit process.
        REVERT_COMMITS,

        // Undo request from commit process.
        REVERT_COMMITS_PERMANENTLY,

        PROCESS_COMMIT_RESPONSES,
        PROCESS_PRIORITY_PULL_RESPONSES,
        SEND_PRIORITY_PULL_REQUESTS,
        PROCESS_PULL_RESPONSES,
        SEND_PULL_REQUESTS,

        NOTHING
    }

    /**
     * Reads the subprocesses from the worker, so the worker must create all of them before
     * constructing this selector.
     */
    public OperationSelector(SyncWorker subprocesses) {
        commitSubprocess = subprocesses.getCommitSubprocess();
        pullSubprocess = subprocesses.getPullSubprocess();
        priorityPullSubprocess = subprocesses.getPriorityPullSubprocess();
        revertSubprocess = subprocesses.getRevertSubprocess();
        pendingCommits = subprocesses.getCommitQueue();
    }

}

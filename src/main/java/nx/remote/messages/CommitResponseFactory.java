/*
 * Builds commit responses through one shared instance. Each method starts from a new response
 * already marked received, then sets one outcome flag and the data that outcome carries, so
 * callers tell success, failure, validation error, conflict and skip apart by which flag is set.
 */
package nx.remote.messages;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.v01.CommitResponseData;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Creates the responses to commit messages.
 */
public class CommitResponseFactory {

    /**
     * The factory holds no state, so one instance serves every caller.
     */
    private static final CommitResponseFactory INSTANCE = new CommitResponseFactory();

    public static CommitResponseFactory getInstance() {
        return INSTANCE;
    }

    public CommitResponseData newerVersion(Reference serverVersion, int newVersionNumber, Reference previousVersion) {
        // A new response per call, so a caller changing it does not affect other responses.
        CommitResponseData response = received();
        response.isSuccess = true;
        response.serverVersion = serverVersion;
        response.newVersionNumber = newVersionNumber;
        response.previousVersion = previousVersion;
        return response;
    }

    public CommitResponseData failure(ChainedVersionData version, Throwable caught) {
        CommitResponseData response = received();
        response.isFail = true;
        response.commitedVersion = version;
        response.caught = caught;
        return response;
    }

    public CommitResponseData validationError(ChainedVersionData version, ValidationMessage message) {
        CommitResponseData response = received();
        response.isImpossible = true;
        response.commitedVersion = version;
        response.errorMessage = message;
        return response;
    }

    /**
     * Sets only the flag, with no version, exception or message attached.
     */
    public CommitResponseData conflict() {
        CommitResponseData response = received();
        response.isFistPullVersionsFromServer = true;
        return response;
    }

    /**
     * Like conflict, sets only its flag and carries no version.
     */
    public CommitResponseData skipped() {
        CommitResponseData response = received();
        response.isPredecessorInvalid = true;
        return response;
    }

    /**
     * Every factory method goes through here, so isReceived is true for each outcome.
     */
    private static CommitResponseData received() {
        CommitResponseData response = new CommitResponseData();
        response.isReceived = true;
        return response;
    }
}

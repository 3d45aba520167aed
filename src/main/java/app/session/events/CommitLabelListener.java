package app.session.events;

/**
 * Adds a commit acknowledgement on top of the per-label and completion callbacks.
 */
public interface CommitLabelListener extends LabelSyncListener {

    /**
     * Called when the server acknowledged the version.
     */
    void onCommit();
}

package app.session.events;

/**
 * Adds an end-of-pull signal on top of the label and completion callbacks.
 */
public interface PullLabelListener extends LabelSyncListener {

    /**
     * Called when there are no more versions available to pull.
     */
    void onPull();
}

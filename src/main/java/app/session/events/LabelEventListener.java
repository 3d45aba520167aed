package app.session.events;

import api.labels.LabelSource;

/**
 * A listener to label updates.
 *
 */
public interface LabelEventListener extends FailureAwareListener {

    /**
     * Called for each label the remote partner returns.
     *
     * @param versionInfo the version info
     */
    void onLabel(LabelSource versionInfo);

    /**
     * Called when the server returned all labels.
     */
    void onComplete();
}

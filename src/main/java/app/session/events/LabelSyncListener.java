package app.session.events;

import api.labels.LabelSource;

/**
 * A listener for getting callbacks from pending label update requests.
 *
 *
 */
public interface LabelSyncListener extends FailureAwareListener {

    /**
     * Called for each label the remote partner returns.
     *
     * @param versionInfo the label info
     */
    void onLabel(LabelSource versionInfo);

    /**
     * Called when the server returned all labels.
     */
    void onComplete();
}

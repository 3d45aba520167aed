package app.failure;

import nx.remote.messages.RemoteMessage;
import remote.actions.RemoteMessages;
import nxwb.client.Filter;

/**
 * Accepts the messages that RemoteMessages.isCommit reports as commits. The cast throws
 * ClassCastException for any non-null value that is not a RemoteMessage.
 */
final class CommitMessageFilter implements Filter {

    @Override
    public boolean accepts(Object message) {
        return RemoteMessages.isCommit((RemoteMessage) message);
    }

}

package app.failure;

import nx.remote.messages.RemoteMessage;
import remote.actions.RemoteMessages;
import nxwb.filter.MessageFilter;

final class ResponseMatcher implements MessageFilter<RemoteMessage> {

    @Override
    public boolean matches(RemoteMessage message) {
        return RemoteMessages.isCommit(message);
    }

}

/*
 * Executes a batch of messages directly on a versioned connection, taking one response handler per
 * message from a ResponseCollector. The collector reports the whole batch to the caller's callback
 * through a ForwardingListener.
 */
package nxwb.commit;

import java.util.List;

import nx.remote.MessageSender;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.realm.RealmManagementMessage;
import app.sync.connections.VersionedConnection;
import remote.actions.RemoteMessages;
import nxwb.callbacks.ResponseCollector;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.ResponseHandler;

public class LocalConnectionWrapper implements MessageSender {

  private final VersionedConnection connection;

  @Override
  public void send(List messages, RemoteCallback callback) {
    ResponseCollector router = new ResponseCollector(messages, new ForwardingListener(this, callback));

    // Messages are started in list order without waiting for earlier ones to answer.
    for (RemoteMessage message : (List<RemoteMessage>) messages) {
      ResponseHandler responseCallback = router.responseCallbackFor(message);

      assert(!(message instanceof RealmManagementMessage)) :
        "LocalConnectionWrapper cannot handle RealmManagementMessages. " +
          "Wrap the connection in a RealmManagement handling connection.";

      if (message instanceof RemoteNetworkMessage) {
        // Commit messages are asserted out here; CommitMessageHandler is the sender that runs them
        // after version validation.
        assert (!RemoteMessages.isCommit(message));

        ((RemoteNetworkMessage) message).execute(connection, responseCallback);
      } else {
        // A message that is not a RemoteNetworkMessage gets a failure instead of being skipped, so
        // its handler still receives an answer.
        responseCallback.onFailure(new Exception(
          "Unsupported message type [" + message + "]"
        ));
      }
    }
  }

  public LocalConnectionWrapper(VersionedConnection connection) {
    this.connection = connection;
  }
}

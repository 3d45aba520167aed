/*
 * Sends a batch of commit messages in two stages: the versioned connection first validates their
 * versions, then CommitConflictHandler starts executing the messages one at a time. commitNext and
 * CommitResponseCallback call each other: every answer is added to one shared response list, and
 * the next position starts only after the previous message answers, so responses keep message
 * order.
 */
package nxwb.commit;

import java.util.ArrayList;
import java.util.List;

import nx.remote.MessageSender;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteMessage;
import app.sync.connections.VersionedConnection;
import nx.sync.nodes.v01.ValidationStepData;
import remote.actions.RemoteMessages;
import nxwb.responses.RemoteCallback;

/**
 * A handler for commit message batches.
 */
public final class CommitMessageHandler implements MessageSender {

  private final VersionedConnection connection;

  /**
   * Builds one validation step per message, pairing its version with its last received version;
   * every message is asserted to be a commit.
   */
  private final List toValidationSteps(List messages) {
    List validationSteps = new ArrayList(messages.size());

    for (RemoteMessage message : (List<RemoteMessage>) messages) {
      assert(RemoteMessages.isCommit(message));

      CommitMessage commitMessage = RemoteMessages.asCommit(message);
      validationSteps.add(
        new ValidationStepData(commitMessage.getVersion(), commitMessage.getLastReceivedVersion())
      );
    }

    return validationSteps;
  }

  @Override
  public final void send(List messages, RemoteCallback callback) {
    List validationSteps = toValidationSteps(messages);

    connection.commitVersions(
      validationSteps,

      new CommitConflictHandler(this, messages, callback)
    );
  }

  /**
   * Runs positions up to index inclusive. Once position passes index, the collected responses go
   * to the callback, which is also how an empty range ends.
   */
  final void commitNext(int index, int position, List commitMessages, List responses, RemoteCallback callback) {
    if (position > index) {
      callback.onResponse(responses);
    } else {
      CommitMessage message = (CommitMessage) commitMessages.get(position);

      message.execute(
        connection,

        new CommitResponseCallback(this, responses, index, position, commitMessages, callback, message)
      );
    }
  }

  public CommitMessageHandler(VersionedConnection connection) {
    this.connection = connection;
  }
}

/*
 * Handles the answer to one executed commit message. It records the answer in the batch's shared
 * response list and asks the owner to run the next position, so each message adds one response.
 */
package nxwb.commit;

import java.util.List;

import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.CommitResponseFactory;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.ResponseHandler;

class CommitResponseCallback implements ResponseHandler {

  final List responses;

  final int index;

  final int position;

  final List commitMessages;

  final RemoteCallback listener;

  final CommitMessage message;

  final CommitMessageHandler owner;

  CommitResponseCallback(CommitMessageHandler owner, List responses, int index, int position, List commitMessages, RemoteCallback listener, CommitMessage message) {
    this.owner = owner;
    this.responses = responses;
    this.index = index;
    this.position = position;
    this.commitMessages = commitMessages;
    this.listener = listener;
    this.message = message;
  }

  public void onResponse(RemoteResponse response) {
    responses.add(response);

    owner.commitNext(index, position + 1, commitMessages, responses, listener);
  }

  @Override
  public void onFailure(Throwable exception) {
    // A failed execution becomes a failure response carrying the message's version, so the batch
    // still continues and the list stays aligned with message positions.
    responses.add(CommitResponseFactory.getInstance().failure(message.getVersion(), exception));

    owner.commitNext(index, position + 1, commitMessages, responses, listener);
  }

  /**
   * The value must be a RemoteResponse; any other type makes the cast throw a ClassCastException.
   */
  @Override
  public void send(Object value) {
    onResponse((RemoteResponse)value);
  }
}

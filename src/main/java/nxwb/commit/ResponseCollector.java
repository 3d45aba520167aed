package nxwb.commit;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.CommitResponseFactory;
import nxwb.responses.RemoteCallback;

/**
 * Pads a partial commit back to one response per message: the committed ones, then the failure,
 * then skips.
 */
class ResponseCollector implements RemoteCallback {

  final int index;

  final List commitMessages;

  final RemoteResponse response;

  final RemoteCallback listener;

  final CommitConflictHandler owner;

  ResponseCollector(CommitConflictHandler owner, int index, List commitMessages, RemoteResponse response, RemoteCallback listener) {
    this.owner = owner;
    this.index = index;
    this.commitMessages = commitMessages;
    this.response = response;
    this.listener = listener;
  }

  @Override
  public void onResponse(List successfulResponses) {
    // Only messages before index were committed, so index 0 means none and index 1 means exactly
    // one.
    assert((index > 0) || ((index == 0) && (successfulResponses.size() == 0)));
    assert((index != 1) || ((index == 1) && (successfulResponses.size() == 1)));

    List responses = new ArrayList(this.commitMessages.size());
    responses.addAll(successfulResponses);

    responses.add(response);

    // Messages after the failed one get placeholder responses.
    for (int i = (index + 1); i <= this.commitMessages.size() - 1; i++) {
      responses.add(CommitResponseFactory.getInstance().skipped());
    }

    // Example: 5 messages failing at index 2 give 2 committed responses, the failure, and skips
    // for 3 and 4, which makes 5.
    assert(responses.size() == this.commitMessages.size()) : (
      "Invalid number of responses has been collected.\n" +
        "  Responses: [" + responses.size() + "]\n" +
        "  Required: [" + this.commitMessages.size() + "]"
      );

    listener.onResponse(responses);
  }

  @Override
  public void onFailure(Throwable error) {
    // A failure while committing the earlier messages drops the stored response and reaches the
    // listener as is.
    listener.onFailure(error);
  }
}

/*
 * Receives the outcome of a batch version commit and turns it into message execution through
 * CommitMessageHandler.commitNext. On success every message runs in order. On a conflict or
 * validation failure only the messages before the failing index run, and a ResponseCollector
 * receives a response built by CommitResponseFactory for the failure. The message list and
 * listener are the ones handed over by the CommitMessageHandler that created this object.
 */
package nxwb.commit;

import java.util.ArrayList;
import java.util.List;

import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.CommitResponseFactory;
import app.sync.connections.SyncCallback;
import app.sync.connections.VersionedNetworkConnection;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.responses.RemoteCallback;

class CommitConflictHandler implements SyncCallback {

  final List commitMessages;

  final RemoteCallback listener;

  final CommitMessageHandler handler;

  CommitConflictHandler(CommitMessageHandler handler, List commitMessages, RemoteCallback listener) {
    this.handler = handler;
    this.commitMessages = commitMessages;
    this.listener = listener;
  }

  @Override
  public void onDone() {
    // The index passed is the last position to run, inclusive. Three messages give index 2 and run
    // positions 0 to 2; an empty list gives -1, so the listener gets an empty list at once.
    handler.commitNext(commitMessages.size() - 1, 0, commitMessages, new ArrayList(commitMessages.size()), listener);
  }

  @Override
  public void onConflict(int failureIndex, VersionedNetworkConnection.VersionConflictType errorData) {
    RemoteResponse response = CommitResponseFactory.getInstance().conflict();

    continueCommit(commitMessages, listener, failureIndex, response);
  }

  @Override
  public void onFailure(int failureIndex, ChainedVersionData version, ValidationMessage reason) {
    RemoteResponse response = CommitResponseFactory.getInstance().validationError(version, reason);

    continueCommit(commitMessages, listener, failureIndex, response);
  }

  // Commits the messages before the failed one; the collector then appends the given response.
  private void continueCommit(List commitMessages, RemoteCallback listener, int failureIndex, RemoteResponse response) {
    // A failureIndex of 0 gives index -1, so no message runs and the collector is called straight
    // away with an empty list.
    handler.commitNext(failureIndex - 1, 0, commitMessages, new ArrayList(commitMessages.size()),

      new ResponseCollector(this, failureIndex, commitMessages, response, listener)
    );
  }
}

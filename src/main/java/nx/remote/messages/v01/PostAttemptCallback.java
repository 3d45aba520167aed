/*
 * Handles one attempt to insert a post and reports the outcome in a shared PostResponseData
 * through the ResponseHandler. A resolved post sends SUCCESS, and errors and unauthorized results
 * send FAIL with a Throwable. An invalid result sends nothing. It instead calls
 * PostMessage.insertMessage again with the same handler and network and the attempt count lowered
 * by one, so a later attempt's callback does the answering.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.grammars.SynchronizationCallback;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;
import nxwb.sync.VersionedNetwork;

class PostAttemptCallback
                 extends SynchronizationCallback {

  final PostResponseData response;
  final ResponseHandler handler;
  final VersionedNetwork context;
  final PostMessage message;
  /**
   * Attempts remaining. PostSyncCallback starts it at 6, and each invalid result passes attempt -
   * 1 to the next insert, giving 6, 5, 4 and so on.
   */
  final int attempt;

  PostAttemptCallback(PostMessage message,
                      PostResponseData response,
                      ResponseHandler handler,
                      VersionedNetwork context,
                      int attempt) {
    this.message = message;
    this.response = response;
    this.handler = handler;
    this.context = context;
    this.attempt = attempt;
  }

  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    this.response.type = PostResponseData.ResponseType.FAIL;
    // The unauthorized message text is wrapped in an Exception so that failMessage holds a
    // Throwable in both failure paths.
    this.response.failMessage = new Exception(message);
    this.handler.send(this.response);
  }

  @Override
  public void onResolved(ChainedVersionData post,
                         Reference postOriginal) {
    this.response.type = PostResponseData.ResponseType.SUCCESS;
    this.handler.send(this.response);
  }

  @Override
  public void onError(Throwable exception) {
    this.response.type = PostResponseData.ResponseType.FAIL;
    this.response.failMessage = exception;
    this.handler.send(this.response);
  }

  /**
   * The validation message is not recorded, and no response is sent from this method; what the
   * handler receives next depends on the new insertMessage call.
   */
  @Override
  public void onInvalid(ChainedVersionData vcd,
                        ValidationMessage message) {
    // retry with one attempt fewer
    this.message.insertMessage(this.handler, this.context, this.attempt - 1);
  }

}

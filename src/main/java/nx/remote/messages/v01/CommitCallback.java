/*
 * Relays each outcome of a commit to the ResponseHandler as a response built by the shared
 * CommitResponseFactory instance. The newer-version, validation-error, conflict and skipped
 * outcomes each map to the matching factory method with the values the callback receives. A
 * failure also passes the version held by the originating CommitMessageData. The unauthorized
 * outcome is thrown rather than sent.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;

/**
 * The interface is named in full because this class has the same simple name as the interface it
 * implements.
 */
class CommitCallback
                 implements app.sync.connections.CommitCallback {

  final ResponseHandler handler;
  /**
   * Read only by onFailure, which needs the version that the request tried to commit.
   */
  final CommitMessageData message;

  CommitCallback(CommitMessageData message,
                 ResponseHandler handler) {
    this.message = message;
    this.handler = handler;
  }

  @Override
  public void onNewerVersion(Reference reference,
                             int currentVersion,
                             Reference newValue) {
    this.handler.send(nx.remote.messages.CommitResponseFactory.getInstance().newerVersion(reference,
                                                                                     currentVersion,
                                                                                     newValue));
  }

  @Override
  public void onFailure(Throwable exception) {
    // Unlike the other outcomes, the failure response takes its version from the stored request
    // message rather than from the callback arguments.
    this.handler.send(nx.remote.messages.CommitResponseFactory.getInstance().failure(this.message.version,
                                                                                     exception));
  }

  @Override
  public void onValidationError(ChainedVersionData version,
                                ValidationMessage message) {
    this.handler.send(nx.remote.messages.CommitResponseFactory.getInstance().validationError(version,
                                                                                     message));
  }

  @Override
  public void onConflict() {
    this.handler.send(nx.remote.messages.CommitResponseFactory.getInstance().conflict());
  }
  
  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    // No response is sent for an unauthorized result; the exception propagates to whoever invoked
    // the callback.
    throw new RuntimeException("Cannot push unauthorized messages: [" + message + "]");
  }

  @Override
  public void onSkipped() {
    this.handler.send(nx.remote.messages.CommitResponseFactory.getInstance().skipped());
  }
}

/*
 * Turns the outcome of a version-clearing request into a ClearVersionsResponseData and sends it
 * through the ResponseHandler given at construction. A count marks the response successful and
 * records how many versions were removed. A failure marks it failed and records the exception. An
 * unauthorized outcome is never sent; it is thrown.
 */
package nx.remote.messages.v01;

import app.sync.connections.VersionCountCallback;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;

class ClearVersionsCallback
                 implements VersionCountCallback {
  
  final ClearVersionsMessageData message;
  final ClearVersionsResponseData response;
  final ResponseHandler handler;

  ClearVersionsCallback(ClearVersionsMessageData message,
                       ClearVersionsResponseData response,
                       ResponseHandler handler) {
    this.message = message;
    this.response = response;
    this.handler = handler;
  }

  @Override
  public void onCount(int noOfRemovedVersions) {
    this.response.isFail = false;
    this.response.isSuccess = true;
    this.response.noOfRemovedVersions = noOfRemovedVersions;
    this.handler.send(this.response);
  }

  @Override
  public void onFailure(Throwable exception) {
    // Both flags are written on each outcome so that exactly one of isFail and isSuccess is true
    // in whatever is sent.
    this.response.isFail = true;
    this.response.isSuccess = false;
    this.response.exception = exception;
    this.handler.send(this.response);
  }
  
  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    // Unauthorized outcomes have no form in this response, so they reach the caller of the
    // callback as a RuntimeException.
    throw new RuntimeException("Cannot push unauthorized messages: [" + message + "]");
  }

}

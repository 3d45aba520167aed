/*
 * Fills a PullVersionsResponseData from the outcome of a version pull and sends it through the
 * ResponseHandler. Each outcome that is sent sets isReceived together with one of isSuccess,
 * isFail or isUnchanged. PullVersionsResponseData.dispatch later reads those flags to choose the
 * client callback. Unauthorized outcomes are thrown instead of sent.
 */
package nx.remote.messages.v01;

import java.util.List;

import app.sync.connections.VersionListCallback;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;
import nxwb.util.ListUtil;

class PullVersionsCallback
                 implements VersionListCallback {

  final PullVersionsMessageData request;
  final PullVersionsResponseData response;
  final ResponseHandler handler;
  /**
   * Supplies the node whose URI is reported as unchanged when the pull finds no versions.
   */
  final PullVersionsMessageData message;

  PullVersionsCallback(PullVersionsMessageData request,
                       PullVersionsResponseData response,
                       ResponseHandler handler,
                       PullVersionsMessageData message) {
    this.request = request;
    this.response = response;
    this.handler = handler;
    this.message = message;
  }

  @Override
  public void onVersions(List headVersions) {
    this.response.isSuccess = true;
    // The list is stored as received, so the receiver gets the head versions exactly as the
    // connection reported them.
    this.response.newVersions = headVersions;
    this.response.isReceived = true;
    this.handler.send(this.response);
  }

  @Override
  public void onFailure(Throwable reportedError) {
    this.response.isFail = true;
    this.response.reportedError = reportedError;
    this.response.isReceived = true;
    this.handler.send(this.response);
  }

  @Override
  public void onEmpty() {
    this.response.isUnchanged = true;
    // The unchanged ids are built from the requested node's URI, so the receiver can tell which
    // node had no new versions.
    this.response.unchangedNodeIds = ListUtil.of(this.message.forNode.getUri());
    this.response.isReceived = true;
    this.handler.send(this.response);
  }
  
  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    // This response type cannot carry an unauthorized result, so the callback throws
    // IllegalStateException to its caller.
    throw new IllegalStateException("Cannot push unauthorized exception: [" + message + "]");
  }

}

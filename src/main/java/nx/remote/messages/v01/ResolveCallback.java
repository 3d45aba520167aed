/*
 * Records the outcome of resolving a reference into a ResolveResponseData and sends it through the
 * ResponseHandler. A statement result stores the version tree as a success. Failure and
 * undefined-reference results store the requested node from ResolveMessageData as processedNode,
 * which ResolveResponseData.dispatch requires for both of those branches. Unauthorized results
 * throw.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.connections.ReferenceCallback;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;

class ResolveCallback
                 implements ReferenceCallback {
  
  final ResolveMessageData message;
  final ResolveResponseData response;
  final ResponseHandler handler;

  ResolveCallback(ResolveMessageData message,
                  ResolveResponseData response,
                  ResponseHandler handler) {
    this.message = message;
    this.response = response;
    this.handler = handler;
  }

  @Override
  public void onStatement(TreeNode<VersionedNode> versions) {
    this.response.isSuccess = true;
    this.response.versions = versions;
    this.response.isReceived = true;
    this.handler.send(this.response);
  }

  @Override
  public void onFailure(Throwable reportedError) {
    this.response.isFail = true;
    // processedNode comes from the request message, because dispatch rejects a failure response
    // whose processedNode is null.
    this.response.processedNode = this.message.node;
    this.response.reportedError = reportedError;
    this.response.isReceived = true;
    this.handler.send(this.response);
  }

  @Override
  public void onReference(Reference reference) {
    // The Reference argument is not stored. processedNode is taken from the request, and dispatch
    // later passes it to onReference.
    this.response.isUndefined = true;
    this.response.processedNode = this.message.node;
    this.response.isReceived = true;
    this.handler.send(this.response);
  }

  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    // Unauthorized outcomes cannot travel in this response, so they surface as a RuntimeException
    // to the invoking code.
    throw new RuntimeException("Cannot push onUnauthorizedResponse from NetworkMessage [" + message + "].");
  }
}

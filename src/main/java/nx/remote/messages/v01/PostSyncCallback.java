/*
 * Waits for the network to synchronize before a post is inserted, and then starts the insertion
 * through PostMessage.insertMessage with 6 attempts. Errors and unauthorized results go to the
 * handler's onFailure rather than into a PostResponseData. An undefined reference is answered with
 * a new response of type DOESNOTEXIST.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.WhenSynchronized;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.SyncMarker;
import nxwb.sync.VersionedNetwork;

class PostSyncCallback
                 extends WhenSynchronized {

  final PostMessage message;
  final ResponseHandler handler;
  final VersionedNetwork context;

  PostSyncCallback(PostMessage message,
                   ResponseHandler handler,
                   VersionedNetwork context) {
    this.message = message;
    this.handler = handler;
    this.context = context;
  }

  @Override
  public void onSynchronized(Object result,
                             SynchronizationResult information) {
    // The synchronization result and information are ignored. The value 6 is the starting attempt
    // count that PostAttemptCallback lowers by one for each invalid result.
    this.message.insertMessage(this.handler, this.context, 6);
  }

  @Override
  public void onError(Throwable exception) {
    this.handler.onFailure(exception);
  }

  @Override
  public void onUndefined(Reference reference) {
    // A fresh response is built here because this callback holds no response object of its own.
    PostResponseData resp = new PostResponseData();
    resp.type = PostResponseData.ResponseType.DOESNOTEXIST;
    this.handler.send(resp);
  }
  
  @Override
  public void onUnauthorized(SyncMarker ticket, String message) {
    this.handler.onFailure(new Exception(message));
  }
}

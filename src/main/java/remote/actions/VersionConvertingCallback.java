/*
 * Wraps a RemoteCallback so that versions in successful pull and resolve responses are run through
 * StatementTranslator before the responses reach it. The translation uses the StatementTransform
 * of the owning RemoteVersionAdapter. Response objects are changed in place and passed on in their
 * original order. Failed responses, other response types and errors pass through unchanged.
 */
package remote.actions;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.PullVersionsResponseData;
import nx.remote.messages.v01.ResolveResponseData;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.responses.RemoteCallback;
import translation.StatementTranslator;

class VersionConvertingCallback implements RemoteCallback {
  
  final RemoteCallback callback;
  final RemoteVersionAdapter owner;
  
  /**
   * Constructor.
   * 
   * @param callback callback to be wrapped.
   */
  VersionConvertingCallback(RemoteVersionAdapter owner, RemoteCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  /* (non-Javadoc)
   * @see nxwb.responses.RemoteCallback#onResponse(java.util.List)
   */
  @Override
  public void onResponse(List messages) {
    // Exactly one entry is added per input response, keeping the input's count and order, as the
    // assert below checks.
    List converted = new ArrayList(messages.size());
    // translate versions within pull result
    for(RemoteResponse msg : (List<RemoteResponse>)messages) {
      if(msg instanceof PullVersionsResponseData) {
        PullVersionsResponseData versionMsg = (PullVersionsResponseData)msg;
        if(versionMsg.isSuccess) {
          List translated = new ArrayList(versionMsg.newVersions.size());
          for(ChainedVersionData version : (List<ChainedVersionData>)versionMsg.newVersions) {
            translated.add(StatementTranslator.translateVersionData(version, owner.versions));
          }
          // The list is replaced on the same response object, so any other holder of this response
          // also sees the translated versions.
          versionMsg.newVersions = translated;
          converted.add(versionMsg);
        } else {
          converted.add(versionMsg);
        }
        // translate versions within resolve result
      } else if(msg instanceof ResolveResponseData) {
        ResolveResponseData resolveMsg = (ResolveResponseData)msg;
        if(resolveMsg.isSuccess) {
          resolveMsg.versions = StatementTranslator.translateTree(resolveMsg.versions, owner.versions);
          converted.add(resolveMsg);
        } else {
          converted.add(resolveMsg);
        }
      } else {
        converted.add(msg);
      }
    }
    assert (converted.size() == messages.size());
    callback.onResponse(converted);
  }

  /* (non-Javadoc)
   * @see nxwb.responses.RemoteCallback#onFailure(java.lang.Throwable)
   */
  @Override
  public void onFailure(Throwable error) {
    // Errors are forwarded as they are, with no translation.
    callback.onFailure(error);
    
  }

}

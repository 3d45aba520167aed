/*
 * Records the outcome of one realm request in the batch's shared response list, then continues the
 * batch at the next index. Success yields a REALM_CREATED response with the root and both tokens;
 * failure yields a FAIL response carrying the exception. Each path adds exactly one response
 * before calling processMessages, so the list stays aligned with the requests.
 */
package nxwb.realm;

import java.util.List;

import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.remote.messages.realm.RealmManagementMessage;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nxwb.responses.RemoteCallback;

class RequestNodeCallback implements RealmAuthCallback {

  final List responses;

  final RealmManagementMessage message;

  final int index;

  final List requests;

  final RemoteCallback listener;

  final RealmRequestHandler owner;

  RequestNodeCallback(RealmRequestHandler owner, List responses, RealmManagementMessage message, int index, List requests, RemoteCallback listener) {
    this.owner = owner;
    this.responses = responses;
    this.message = message;
    this.index = index;
    this.requests = requests;
    this.listener = listener;
  }

  @Override
  public void onResolved(Addressable realmRoot, TokenWithSecret token, TokenWithSecret partnerToken) {
    RequestNodeResponse resp = new RequestNodeResponse();

    resp.outcome = RequestNodeResponse.Outcome.REALM_CREATED;

    resp.realmRoot = realmRoot;

    resp.token = token;

    // This is null when the realm was not a postbox, since PostboxFallback passes none.
    resp.partnerToken = partnerToken;

    responses.add( resp );

    owner.processMessages(index + 1, requests, responses, listener);
  }

  @Override
  public void onError(Throwable error) {
    RequestNodeResponse resp = new RequestNodeResponse();

    resp.outcome = RequestNodeResponse.Outcome.FAIL;

    resp.exception = error;

    responses.add(resp);

    owner.processMessages(index + 1, requests, responses, listener);
  }
}

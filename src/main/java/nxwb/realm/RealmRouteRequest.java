/*
 * Carries the realm root reference and the original request to the realm handler's route
 * processing; it holds data only.
 */
package nxwb.realm;

import nx.remote.messages.realm.RequestRealmMessage;
import nx.server.realm.RouteRequest;

import one.core.nodes.OneTypedReference;

class RealmRouteRequest implements RouteRequest {

  final OneTypedReference reference;

  final RequestRealmMessage message;

  final RealmRequestHandler owner;

  RealmRouteRequest(RealmRequestHandler owner, OneTypedReference reference, RequestRealmMessage message) {
    this.owner = owner;
    this.reference = reference;
    this.message = message;
  }
}

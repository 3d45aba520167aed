/*
 * Turns a batch of realm requests into realm roots, one request at a time. For each request it
 * maps the realm kind to a type, asks the realm handler for a name, commits a named root node,
 * loads it back and then grants access. The access grant runs through a chain of callbacks
 * (ReadAuthCallback, PostboxCheckCallback, WriteAuthCallback and others) that ends in
 * grantPartnerAccess. RequestNodeCallback records each outcome in a shared list and calls
 * processMessages for the next index, so responses keep request order and each request waits for
 * the previous one.
 */
package nxwb.realm;

import java.util.ArrayList;
import java.util.List;

import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NodeFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Valued;
import nx.core.statements.v01.PutStatement;
import nx.remote.TransactionalSender;
import nx.remote.messages.realm.RealmManagementMessage;
import nx.remote.messages.realm.RequestRealmMessage;
import nx.remote.messages.v01.CommitMessageData;
import nx.server.realm.Realm;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.context.NodeContext;
import remote.actions.RemoteMessages;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nxwb.serverclient.ClientBuilder;
import nxwb.statements.AddressResolver;
import nxwb.statements.StatementExecutor;
import nxwb.text.Strings;
import nxwb.util.ListUtil;

import one.core.nodes.OneTypedReference;

public class RealmRequestHandler implements RealmMessageSink {

  private final Realm realmServer;

  @Override
  public void handleMessages(List messages, RemoteCallback callback) {
    processMessages(0, messages, new ArrayList(messages.size()), callback);
  }

  /**
   * The responses list holds one entry per processed message; when position reaches the list size
   * it is delivered, so an empty batch answers at once with an empty list.
   */
  public void processMessages(int position, List messages, List responses, RemoteCallback callback) {
    if (position >= messages.size()) {
      callback.onResponse(responses);
    } else {
      RealmManagementMessage msg = (RealmManagementMessage) messages.get(position);

      dispatch(msg,

        new RequestNodeCallback(this, responses, msg, position, messages, callback)
      );
    }
  }

  /**
   * Only realm requests are supported. Any other message throws IllegalStateException to the
   * caller of processMessages instead of adding a failure response.
   */
  public void dispatch(RealmManagementMessage msg, RealmAuthCallback behavior) {
    if ( RemoteMessages.isRealmRequest(msg) ) {
      requestRealm(
        RemoteMessages.asRealmRequest(msg),

        behavior
      );
    } else {
      throw new IllegalStateException("Unsupported message format: [" + msg.getClass() + "]");
    }
  }

  private void requestRealm(RequestRealmMessage req, RealmAuthCallback callback) {
    assert(realmServer.getName() != null);

    // An unmapped kind fails the request through the callback, and RequestNodeCallback then moves
    // the batch on.
    String realmType = (String) realmServer.getMappings().get(req.getRealmKind());

    if (realmType == null) {
      callback.onError(
        new Exception(
          "This network server does not support realms of type [" + req.getRealmKind() + "]\n" +
          "  Message: [" + req + "]"
        )
      );
    } else {
      // The handler sees only the abbreviated title; createRealmRoot still names the node with the
      // full title.
      String title = Strings.abbreviate(req.getTitle(), 7);

      realmServer.getHandler().handleInfo(realmType, title,

        new RealmNameCallback(this, req, callback)
      );
    }
  }

  /**
   * Builds a node named by the request title whose value is the realm name, executes a put for it
   * and wraps the resulting version in a commit message carrying the server name.
   */
  final void createRealmRoot(RequestRealmMessage msg, RealmAuthCallback callback, String realmName) {
    AddressableValue value = NodeFactory.createBuilder().name(msg.getTitle()).value( realmName );

    PutStatement statement = NetworkGrammars.createPutGrammar().put( value );

    Valued version = (Valued) StatementExecutor.getInstance().execute( statement );

    // The put result must be a ChainedVersionData; with assertions off, a different type fails at
    // the cast below with a ClassCastException.
    assert(version instanceof ChainedVersionData);

    // The relative version points at the resolved reference of the new node, with offset 0.
    CommitMessageData commit = new CommitMessageData(
      (ChainedVersionData) version,
      new RelativeVersionData(
        GrammarFactory.referenceOf(
          AddressResolver.resolve( GrammarFactory.referenceOf( ((ChainedVersionData) version).getNode() ) )
        ), 0
      ),
      realmServer.getName()
    );

    // A sender is taken from the provider once per root and passed to every later callback for
    // this request, so their transactions all run on it.
    TransactionalSender remote = realmServer.getRemoteProvider().get();

    remote.send(ListUtil.of(commit),

      new RealmRootCallback(this, value, msg, callback, remote)
    );
  }

  /**
   * Reads the committed root using the server name as the secret; ReadAuthCallback continues the
   * chain.
   */
  void loadRealmRoot(Addressable realmRoot, RequestRealmMessage msg, RealmAuthCallback callback, TransactionalSender remote) {
    ClientBuilder.createDefaultClient(remote)

      .at(realmRoot)

      .withSecret( realmServer.getName() )

      .then( new ReadAuthCallback(this, msg, remote, callback) );
  }

  /**
   * Reads the realm root with the token's secret; WriteAuthCallback then creates a write-only
   * token.
   */
  final void grantAccess(RequestRealmMessage msg, OneTypedReference realmRoot, TokenWithSecret token, TransactionalSender remote, NodeContext e, RealmAuthCallback callback) {
    e.getDsl()

      .at(realmRoot)

      .withSecret( token.getValue() )

      .in(e)

      .then( new WriteAuthCallback(this, remote, msg, token, callback) );
  }

  /**
   * Final step: hands the root and both tokens to the realm handler's route processing through
   * RealmAuthTask; partnerToken is null for non-postbox realms.
   */
  final void grantPartnerAccess(RequestRealmMessage msg, OneTypedReference realmRoot, TokenWithSecret token, TokenWithSecret partnerToken, RealmAuthCallback callback) {

    realmServer.getHandler()

      .handleRoutes(
        new RealmRouteRequest(this, realmRoot, msg),

        new RealmAuthTask(this, msg, callback, realmRoot, token, partnerToken)
      );
  }

  /**
   * Lets the realm handler complete the given request; CountingRealmHandler, for one, just calls
   * onSuccess.
   */
  @Override
  public void shutdown(RpcRequest result) {
    realmServer.getHandler().handleResult( result );
  }

  public RealmRequestHandler(Realm realmServer) {
    this.realmServer = realmServer;
  }
}

/*
 * Drives the Dsl built by ClientBuilder against a VersionStore seeded with "hello" at ROOT. The
 * first test loads references, writes a token under ROOT, reads it back, lists children, and
 * checks that a second context sees the same data. The second test puts an AuthorizationChecker in
 * front, then checks secrets, refused writes, a failure handed to the next waiter, and plain
 * values. Every callback adds to results, and next polls it for up to 5 s, giving null on timeout.
 */
package nxwb.dsl;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import app.auth.AuthorizationChecker;
import app.auth.AuthorizationHelper;
import app.failure.ReportedFailures;
import nx.auth.TokenFactory;
import nx.auth.v01.TokenData;
import nx.core.GrammarFactory;
import nx.core.NetworkGrammars;
import nx.core.NodeFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.remote.TransactionalSender;
import nx.core.utils.NullChecks;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.context.NodeContext;
import nxwb.listeners.CompletionCallback;
import nxwb.listeners.NodeCallback;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ObjectNode;
import nxwb.node.ReferenceHolderNode;
import nxwb.node.ReferenceNode;
import nxwb.node.SimpleNode;
import nxwb.node.VoidNode;
import nxwb.serverclient.ClientBuilder;
import nxwb.serverclient.RemoteClientFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.util.ListUtil;
import nxwb.versions.VersionStore;
import nxwb.versions.VersionStores;

/** Issue 6 job 1: the DSL over a client of the in-process server pipeline. */
public class DslJobTest {
  static final String ROOT = "http://test/root";

  /**
   * The queue is raw because it holds uris, nodes, messages and throwables alike.
   */
  final BlockingQueue results = new LinkedBlockingQueue();

  /**
   * load logs the uri for a reference, "void" when there is no node, and the throwable on error.
   */
  final ReferenceCallback load = new ReferenceCallback() {
    public void onReference(ReferenceNode node) { results.add(node.getReference().getUri()); }
    public void onVoid(VoidNode node) { results.add("void"); }
    public void onError(Throwable error) { results.add(error); }
  };

  Object next() throws InterruptedException {
    return results.poll(5, TimeUnit.SECONDS);
  }

  @Test
  public void putTokenLoadListReadAndWait() throws Exception {
    VersionStore store = VersionStores.createDefault();
    // ROOT is seeded before the client is built, so the first evaluate finds it.
    store.handle(NetworkGrammars.createPutGrammar().put(NodeFactory.createBuilder().name(ROOT).value("hello")));
    Dsl dsl = ClientBuilder.createDefaultClient(ReportedFailures.createDefault(VersionedNetworks.connectionFor(store)));
    NodeContext ctx = dsl.getEnvironment().getNodeContext();

    dsl.evaluate(dsl.reference(ROOT)).in(ctx).then(load);
    assertEquals(ROOT, next());

    // The token is derived from a root token and scoped to ROOT.
    TokenData token = TokenFactory.forAddressable(TokenFactory.createRootToken(), GrammarFactory.referenceTo(ROOT));
    // Writing with the token at ROOT creates a child whose uri is ROOT plus "/" and more. The
    // CompletionCallback on the same context logs "done" after it.
    dsl.withToken(token).at(dsl.reference(ROOT)).in(ctx).then(new ReferenceHolderCallback() {
      public void onReferenceHolderNode(ReferenceHolderNode node) { results.add(node.getReference().getUri()); }
      public void onError(Throwable error) { results.add(error); }
    });
    dsl.in(ctx).then(new CompletionCallback() {
      public void onSuccess() { results.add("done"); }
      public void onError(Throwable error) { results.add(error); }
    });
    String child = (String) next();
    assertTrue(child, child.startsWith(ROOT + "/"));
    assertEquals("done", next());

    // Exactly one child exists, and it is the node just written.
    List children = dsl.children(dsl.reference(ROOT)).build().in(ctx);
    assertEquals(1, children.size());
    assertEquals(child, children.get(0));
    // Resolving the child gives back a token equal to the one written.
    assertEquals(token, dsl.resolve(dsl.node(child).build()).get(ctx));
    // a token is one of the environment's types: the server keeps it as it is
    assertTrue(NullChecks.unwrap(store.handle(NetworkGrammars.createNodeFromReferenceGrammar().nodeOf(GrammarFactory.referenceTo(child))))
      instanceof TokenData);

    // a second client sees the token that the first one committed
    NodeContext other = dsl.getEnvironment().getNodeContext();
    // This is a new NodeContext from the same environment.
    dsl.evaluate(dsl.reference(ROOT)).in(other).then(load);
    assertEquals(ROOT, next());
    assertEquals(children, dsl.children(dsl.reference(ROOT)).build().in(other));

    // A uri with nothing stored gives a void node rather than an error.
    dsl.evaluate(dsl.reference("http://test/nothing")).in(other).then(load);
    assertEquals("void", next());
  }

  @Test
  public void secretsFailuresAndPlainValues() throws Exception {
    TokenData token = TokenFactory.forAddressable(TokenFactory.createRootToken(), GrammarFactory.referenceTo(ROOT));
    VersionStore store = VersionStores.createDefault();
    store.handle(NetworkGrammars.createPutGrammar().put(NodeFactory.createBuilder().name(ROOT).value("hello")));
    store.handle(NetworkGrammars.createAppendGrammar().forNode(GrammarFactory.referenceTo(ROOT))
      .append(new AddressableValue(ROOT + "/token", token)));
    TransactionalSender local = ReportedFailures.createDefault(VersionedNetworks.connectionFor(store));
    // Reads now pass through an AuthorizationChecker with one AuthorizationHelper, so ROOT needs
    // its token's secret, which is stored at ROOT/token.
    Dsl dsl = ClientBuilder.createDefaultClient(new AuthorizationChecker(local, ListUtil.of(new AuthorizationHelper()),
      RemoteClientFactory.createClient(local)));

    // without the secret the server refuses the node; with it (and no context given) it is loaded
    dsl.evaluate(dsl.reference(ROOT)).then(load);
    assertTrue(next() instanceof Throwable);
    // withSecret supplies the token value; no context is given here.
    dsl.at(dsl.reference(ROOT)).withSecret(token.getValue()).then(load);
    assertEquals(ROOT, next());

    // a write the network refuses reaches the error method, and the context is done with it
    NodeContext ctx = dsl.getEnvironment().getNodeContext();
    // Writing under a uri that does not exist is refused.
    dsl.withToken(token).at(dsl.reference("http://test/nothing")).in(ctx).then(new ReferenceHolderCallback() {
      public void onReferenceHolderNode(ReferenceHolderNode node) { results.add(node); }
      public void onError(Throwable error) { results.add(error); }
    });
    assertTrue(next() instanceof Throwable);
    // a failure reported to the DSL of the context (as its client's failures are) reaches the next waiter only
    ((PrivateDsl) ctx.getDsl()).getFailureHandler().handleFailure(null, new Exception("lost"), null);
    // Two waiters are registered: the first gets the "lost" message, and the second gets a normal
    // node.
    for (int i = 0; i < 2; i++) {
      dsl.in(ctx).then(new NodeCallback() {
        public void onNode(SimpleNode node) { results.add("node"); }
        public void onError(Throwable error) { results.add(error.getMessage()); }
      });
    }
    assertEquals("lost", next());
    assertEquals("node", next());

    // a plain value is handed back as it is; a callback without onVoid/onObject gets an error
    dsl.evaluate("plain").in(ctx).then(new ReferenceCallback() {
      // This callback has onObject, so the plain string arrives as an ObjectNode whose value is
      // "plain".
      public void onReference(ReferenceNode node) { results.add(node); }
      public void onObject(ObjectNode node) { results.add(node.getValue()); }
    });
    assertEquals("plain", next());
    // Without onVoid or onObject, both a plain value and a missing uri end in onError.
    ReferenceCallback referenceOnly = new ReferenceCallback() {
      public void onReference(ReferenceNode node) { results.add(node); }
      public void onError(Throwable error) { results.add(error); }
    };
    dsl.evaluate("plain").in(ctx).then(referenceOnly);
    dsl.evaluate(dsl.reference("http://test/nothing")).in(ctx).then(referenceOnly);
    assertTrue(next() instanceof Throwable);
    assertTrue(next() instanceof Throwable);
  }
}

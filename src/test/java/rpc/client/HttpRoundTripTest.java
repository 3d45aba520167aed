package rpc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import app.session.events.TokenEventListener;
import nx.auth.TokenFactory;
import nx.auth.v01.Token;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.remote.DeferralPolicy;
import nx.remote.DispatcherFactory;
import nx.remote.NxRemote;
import nx.remote.Recorder;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.dsl.Dsl;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceHolderNode;
import nxwb.node.ReferenceNode;
import nxwb.responses.RemoteCallback;
import nxwb.serverclient.ClientBuilder;

public class HttpRoundTripTest {

  private HttpServer server;
  private RpcConnection rpc;

  @Before
  public void start() throws Exception {
    server = StandIn.start();
    rpc = StandIn.connect(server.getAddress().getPort());
  }

  @After
  public void stop() {
    // A delay of 0 closes the server without waiting for open exchanges.
    server.stop(0);
  }

  @Test
  public void valueCommittedByOneClientIsReadBackBySecondClient() throws Exception {
    TokenData value = TokenFactory.createRootToken();
    String[] put = putInNewRealm(value);
    // Reading with the value's own secret gives back a value equal to the one that was written.
    assertEquals(value, StandIn.await(read(ClientBuilder.createDefaultClient(rpc), put[0], value.getValue(), put[2])));
  }

  @Test
  public void tokensDecideWhatOtherClientsRead() throws Exception {
    TokenData value = TokenFactory.createRootToken();
    String[] put = putInNewRealm(value);
    // the realm's own token reads the value without its secret
    Token seen = (Token) StandIn.await(read(ClientBuilder.createDefaultClient(rpc), put[0], put[1], put[2]));
    // Read with the realm secret, the value comes back as a plain Token rather than a
    // TokenWithSecret, and it keeps its authorization.
    assertFalse(seen instanceof TokenWithSecret);
    assertEquals(put[0], seen.getIdentification());
    assertEquals(value.getAuthorization(), seen.getAuthorization());
    // a client without a matching token is refused
    assertFailure(read(ClientBuilder.createDefaultClient(rpc), put[0], "wrong secret", put[2]));
    Recorder refused = new Recorder();
    // A bare connection wrapper, with no login, resolves the realm reference; the Recorder must
    // see exactly one call, onUnauthorized.
    NxRemote.createConnectionWrapper(DeferralPolicy.IMMEDIATE, DispatcherFactory.create(), rpc).resolveReference(GrammarFactory.referenceTo(put[0]), refused);
    assertEquals(Arrays.asList("onUnauthorized"), refused.await(1).calls);
  }

  /** A new realm with the value put under its root by a first client: {realm address, realm secret, value address}. */
  private String[] putInNewRealm(TokenData value) throws Exception {
    // A random suffix gives each call its own realm, so tests share no realm on the server.
    final String address = "realm-" + UUID.randomUUID();
    final CompletableFuture<TokenWithSecret> granted = new CompletableFuture<>();
    NxRemote.requestRealm(rpc, address, address, new TokenEventListener() {
      public void onTokenChanged(Addressable root, TokenWithSecret token, TokenWithSecret partnerToken) { granted.complete(token); }
      // A message in place of a token fails the future.
      public void onToken(String message) { granted.completeExceptionally(new Exception(message)); }
      public void onFailure(Throwable t) { granted.completeExceptionally(t); }
    }, "private");
    String secret = StandIn.await(granted).getValue();
    final TokenData token = TokenFactory.forAddressable(value, GrammarFactory.referenceTo(address));
    final CompletableFuture<String> written = new CompletableFuture<>();
    final Dsl dsl = ClientBuilder.createDefaultClient(rpc);
    // The client logs in to the realm with its secret. Only inside that callback is the value
    // written, using the context the login returned.
    dsl.at(dsl.reference(address)).withSecret(secret).then(new ReferenceCallback() {
      public void onReference(ReferenceNode node) {
        dsl.withToken(token).at(node.getReference()).in(node.getContext()).then(new ReferenceHolderCallback() {
          public void onReferenceHolderNode(ReferenceHolderNode child) { written.complete(child.getReference().getUri()); }
          public void onError(Throwable error) { written.completeExceptionally(error); }
        });
      }
      public void onError(Throwable error) { written.completeExceptionally(error); }
    });
    // The array holds the address, the secret and the URI of the written child, in that order;
    // tests read them as put[0], put[1] and put[2].
    return new String[] {address, secret, StandIn.await(written)};
  }

  private static CompletableFuture<Object> read(final Dsl dsl, String address, String secret, final String uri) {
    final CompletableFuture<Object> read = new CompletableFuture<>();
    dsl.at(dsl.reference(address)).withSecret(secret).then(new ReferenceCallback() {
      // The future completes with whatever resolving the node in the logged-in context gives.
      public void onReference(ReferenceNode node) { read.complete(dsl.resolve(dsl.node(uri).build()).get(node.getContext())); }
      public void onError(Throwable error) { read.completeExceptionally(error); }
    });
    return read;
  }

  @Test
  public void transportAndDecodingErrorsReachOnFailure() throws Exception {
    List batch = Arrays.asList(new LoginWithSessionIdMessage("s"));
    assertFailure(send(StandIn.unreachable(), batch));
    HttpServer other = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    other.createContext("/", exchange -> {
      // The server sends a valid HTTP 200 whose body the codec cannot decode, so the failure comes
      // from decoding, not from transport.
      byte[] body = "not an encoded batch".getBytes();
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    other.start();
    try {
      assertFailure(send(StandIn.connect(other.getAddress().getPort()), batch));
    } finally {
      // Stopping in finally frees the port even when the assertion fails.
      other.stop(0);
    }
  }

  private static void assertFailure(CompletableFuture<?> answer) throws Exception {
    try {
      // A future completed exceptionally makes get throw ExecutionException. A timeout throws
      // TimeoutException instead, which fails the test.
      StandIn.await(answer);
      fail("no failure");
    } catch (ExecutionException expected) {
    }
  }

  private static CompletableFuture<List> send(RpcConnection connection, List batch) {
    final CompletableFuture<List> answer = new CompletableFuture<>();
    // The batch is handed over as a new ArrayList, not as the fixed-size list from Arrays.asList.
    connection.send(new ArrayList(batch), new RemoteCallback() {
      public void onResponse(List responses) { answer.complete(responses); }
      public void onFailure(Throwable t) { answer.completeExceptionally(t); }
    });
    return answer;
  }
}

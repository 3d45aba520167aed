// Example program, not part of the library: connects to the running stand-in server over HTTP, gets an
// address of its own (a realm), puts a value (a token) under it with one client, reads it back through a
// second client and prints it.
// Run: java -cp target/classes standin.Example 8080
package standin;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.codec.CodecFactory;
import app.session.events.TokenEventListener;
import nx.auth.TokenFactory;
import nx.auth.v01.TokenData;
import nx.auth.v01.TokenWithSecret;
import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.remote.NxRemote;
import nx.rpcclienturlconnection.internal.ConnectionSettings;
import nx.rpcclienturlconnection.internal.UrlConnectionClient;
import nxwb.callbacks.ReferenceHolderCallback;
import nxwb.dsl.Dsl;
import nxwb.listeners.ReferenceCallback;
import nxwb.node.ReferenceHolderNode;
import nxwb.node.ReferenceNode;
import nxwb.serverclient.ClientBuilder;
import rpc.client.ClientFactory;
import rpc.client.RpcConnection;

public class Example {

  public static void main(String[] args) throws Exception {
    UrlConnectionClient options = (UrlConnectionClient) ClientFactory.createClient();
    options.setSettings(new ConnectionSettings("localhost", args.length > 0 ? Integer.parseInt(args[0]) : ClientFactory.PORT_PRIMARY));
    RpcConnection rpc = ClientFactory.createConnection(options, CodecFactory.create(), ClientFactory.createDefaultHandler());

    // An address of its own: a new realm, with a token that grants read and write access to it.
    String address = "example-" + UUID.randomUUID();
    final CompletableFuture<TokenWithSecret> granted = new CompletableFuture<>();
    NxRemote.requestRealm(rpc, address, address, new TokenEventListener() {
      public void onTokenChanged(Addressable root, TokenWithSecret token, TokenWithSecret partnerToken) { granted.complete(token); }
      public void onToken(String message) { granted.completeExceptionally(new Exception(message)); }
      public void onFailure(Throwable error) { granted.completeExceptionally(error); }
    }, "private");
    final String secret = granted.get(10, TimeUnit.SECONDS).getValue();

    // The value: a token of its own for the address, put under the address by a first client.
    final TokenData value = TokenFactory.forAddressable(TokenFactory.createRootToken(), GrammarFactory.referenceTo(address));
    final CompletableFuture<String> written = new CompletableFuture<>();
    final Dsl writer = ClientBuilder.createDefaultClient(rpc);
    writer.at(writer.reference(address)).withSecret(secret).then(new ReferenceCallback() {
      public void onReference(ReferenceNode node) {
        writer.withToken(value).at(node.getReference()).in(node.getContext()).then(new ReferenceHolderCallback() {
          public void onReferenceHolderNode(ReferenceHolderNode child) { written.complete(child.getReference().getUri()); }
          public void onError(Throwable error) { written.completeExceptionally(error); }
        });
      }
      public void onError(Throwable error) { written.completeExceptionally(error); }
    });
    final String uri = written.get(10, TimeUnit.SECONDS);
    System.out.println("Put " + value + " at " + uri);

    // A second client that knows only the value's secret reads it back.
    final CompletableFuture<Object> read = new CompletableFuture<>();
    final Dsl reader = ClientBuilder.createDefaultClient(rpc);
    reader.at(reader.reference(address)).withSecret(value.getValue()).then(new ReferenceCallback() {
      public void onReference(ReferenceNode node) { read.complete(reader.resolve(reader.node(uri).build()).get(node.getContext())); }
      public void onError(Throwable error) { read.completeExceptionally(error); }
    });
    System.out.println("Read back through a second client: " + read.get(10, TimeUnit.SECONDS));
  }
}

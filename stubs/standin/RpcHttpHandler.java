// Part of the stand-in for the server program, not part of the library (the server is not part of this
// project): answers each HTTP POST of the RPC client; decodes the batch with the project's codec, hands it
// to the server-side message sender and writes back the encoded responses.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import app.codec.Codec;
import nx.remote.MessageSender;
import nx.rpcclient.messages.v01.RPCMessageListData;
import nxwb.responses.RemoteCallback;

public class RpcHttpHandler implements HttpHandler {

  private final Codec codec;
  private final MessageSender server;

  public RpcHttpHandler(Codec codec, MessageSender server) {
    this.codec = codec;
    this.server = server;
  }

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    byte[] body;
    int status = 200;
    try {
      RPCMessageListData request = (RPCMessageListData) codec.read(exchange.getRequestBody());
      final CompletableFuture<List> answer = new CompletableFuture<>();
      server.send(request.getMessages(), new RemoteCallback() {
        @Override
        public void onResponse(List responses) {
          answer.complete(responses);
        }

        @Override
        public void onFailure(Throwable t) {
          answer.completeExceptionally(t);
        }
      });
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      codec.write(new RPCMessageListData(answer.get()), out);
      body = out.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
      status = 500;
      body = String.valueOf(e).getBytes("UTF-8");
    }
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}

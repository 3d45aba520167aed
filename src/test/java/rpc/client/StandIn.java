package rpc.client;

import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import app.codec.CodecFactory;
import nx.rpcclienturlconnection.internal.ConnectionSettings;
import nx.rpcclienturlconnection.internal.UrlConnectionClient;
import standin.StandInServer;

/** Test helper: the stand-in server on a free port and RPC connections to a port. */
public final class StandIn {

  /**
   * Port 0 makes the OS choose a free port; read the actual one from getAddress().getPort().
   */
  public static HttpServer start() throws Exception {
    return StandInServer.start(0);
  }

  public static RpcConnection connect(int port) {
    UrlConnectionClient options = (UrlConnectionClient) ClientFactory.createClient();
    options.setSettings(new ConnectionSettings("localhost", port));
    return ClientFactory.createConnection(options, CodecFactory.create(), ClientFactory.createDefaultHandler());
  }

  /** An RPC connection to a local port nothing listens on: every batch fails in transport. */
  public static RpcConnection unreachable() throws Exception {
    // The socket holds a free port only until the try block closes it, so the connection points at
    // a port with no listener.
    try (ServerSocket socket = new ServerSocket(0)) {
      return connect(socket.getLocalPort());
    }
  }

  public static <T> T await(CompletableFuture<T> future) throws Exception {
    // The 10-second limit makes a hung call fail the test with a TimeoutException instead of
    // blocking it.
    return future.get(10, TimeUnit.SECONDS);
  }
}

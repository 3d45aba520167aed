// Stand-in for the server program, not part of the library (the server is not part of this project):
// serves the RPC client over HTTP on localhost and the port given on the command line, with the project's
// own server-side handlers in front of an in-memory version store.
// Start: java -cp target/classes standin.StandInServer 8080
package standin;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.function.Supplier;

import com.sun.net.httpserver.HttpServer;

import app.auth.AuthorizationChecker;
import app.auth.AuthorizationHelper;
import app.codec.CodecFactory;
import app.failure.ReportedFailures;
import app.session.events.PairEventListener;
import nx.remote.TransactionalSender;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.login.LoginMessage;
import nx.server.realm.Realm;
import nx.server.realm.RealmListener;
import nxwb.realm.CountingRealmHandler;
import nxwb.realm.RealmRemoteRelay;
import nxwb.realm.RealmRequestHandler;
import nxwb.rpc.RpcRequest;
import nxwb.scheduling.Scheduler;
import nxwb.seeding.SeedRemoteFactory;
import nxwb.seeding.SeedDoneCallback;
import nxwb.seeding.SeedListener;
import nxwb.senders.CombinedSender;
import nxwb.serverclient.RemoteClientFactory;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;
import rpc.client.ClientFactory;

public class StandInServer {

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : ClientFactory.PORT_PRIMARY;
    HttpServer server = start(port);
    System.out.println("Stand-in server listening on http://localhost:" + server.getAddress().getPort() + "/");
  }

  /** Serves on localhost and the port (0: a free one); stop it with {@link HttpServer#stop(int)}. */
  public static HttpServer start(int port) throws Exception {
    final TransactionalSender network = ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault()));
    final Timer timer = new Timer("stand-in scheduler", true);
    Scheduler scheduler = () -> (delay, task) -> timer.schedule(new TimerTask() {
      @Override
      public void run() {
        task.run();
      }
    }, delay);
    TransactionalSender relay = new RealmRemoteRelay(new RealmRequestHandler(realm(network)),
        SeedRemoteFactory.create(scheduler, seeds(), network));
    List handlers = new ArrayList();
    handlers.add(new AuthorizationHelper());
    TransactionalSender checker = new AuthorizationChecker(relay, handlers, RemoteClientFactory.createClient(network));
    // The checker takes network messages only; realm, seed and login messages go around it.
    TransactionalSender remote = new CombinedSender(
        new CombinedSender(checker, relay, m -> !(m instanceof AuthorizedRemoteNetworkMessage)),
        new SignInStandIn(), m -> m instanceof LoginMessage);

    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", new RpcHttpHandler(CodecFactory.create().getCodec(), remote));
    server.start();
    return server;
  }

  /** The plainest realm server: three kinds, counted realm names, realms stored in the network. */
  private static Realm realm(final TransactionalSender network) {
    final String name = UUID.randomUUID().toString();
    final Map mappings = new HashMap();
    mappings.put("postbox", "postbox");
    mappings.put("private", "private");
    mappings.put("temp", "temp");
    final RealmListener handler = new CountingRealmHandler();
    return new Realm() {
      public String getName() { return name; }
      public Map getMappings() { return mappings; }
      public RealmListener getHandler() { return handler; }
      public Supplier<TransactionalSender> getRemoteProvider() { return () -> network; }
    };
  }

  /** Answers each seed request with a new node address and a random secret. */
  private static SeedListener seeds() {
    return new SeedListener() {
      public void onSeedRequest(PairEventListener listener) {
        listener.onPair("seed/" + UUID.randomUUID(), UUID.randomUUID().toString());
      }
      public void onCompletion(SeedDoneCallback callback) { callback.onDone(); }
      public void onShutdown(RpcRequest callback) { callback.onSuccess(); }
    };
  }
}

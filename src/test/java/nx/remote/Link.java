package nx.remote;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import app.codec.CodecFactory;
import app.failure.ReportedFailures;
import nxwb.sync.VersionedNetworks;
import nxwb.versions.VersionStores;
import rpc.client.StandIn;
import standin.RpcHttpHandler;

/** The in-process server pipeline behind an HTTP port; counts the posts and how many were open at once. */
public class Link {
    /**
     * open counts the handlers running right now; maxOpen keeps the highest value open ever
     * reached, which tests compare with a concurrency limit.
     */
    public final AtomicInteger posts = new AtomicInteger(), open = new AtomicInteger(), maxOpen = new AtomicInteger();
    /** Number of coming posts answered with HTTP 503 (a transport failure for the client). */
    public volatile int failNext;
    final HttpServer server;

    public Link() throws Exception {
        final RpcHttpHandler rpc = new RpcHttpHandler(CodecFactory.create().getCodec(),
                ReportedFailures.createDefault(VersionedNetworks.connectionFor(VersionStores.createDefault())));
        // Port 0 lets the system pick a free port; rpc() reads the chosen one back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            posts.incrementAndGet();
            maxOpen.accumulateAndGet(open.incrementAndGet(), Math::max);
            try {
                // The 30 ms pause keeps each post open long enough that overlapping sends show up
                // in maxOpen.
                Thread.sleep(30);
                // Each failed post uses up one unit of failNext. Once it reaches 0, posts go to
                // the RPC handler again.
                if (failNext > 0 && failNext-- > 0)
                    exchange.sendResponseHeaders(503, -1);
                else
                    rpc.handle(exchange);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            } finally {
                // These run even when the handler throws, so open drops back and the exchange is
                // always closed.
                open.decrementAndGet();
                exchange.close();
            }
        });
        server.start();
    }

    /** The client's RPC connection to this server. */
    public TransactionalSender rpc() {
        return StandIn.connect(server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }
}

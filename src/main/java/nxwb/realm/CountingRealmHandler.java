/*
 * Minimal realm listener: it names each realm from its sanitized type, a running counter and the
 * title, completes every route request at once and accepts every result.
 */
package nxwb.realm;

import java.util.concurrent.atomic.AtomicInteger;

import nx.server.realm.InfoCallback;
import nx.server.realm.RealmListener;
import nx.server.realm.RouteCallback;
import nx.server.realm.RouteRequest;
import nxwb.rpc.RpcRequest;
import nxwb.text.Strings;

public class CountingRealmHandler implements RealmListener {
  final AtomicInteger counter = new AtomicInteger();

  @Override
  public void handleInfo(String realmType, String title, InfoCallback callback) {
    // The counter is shared by all calls and atomic, so concurrent calls get distinct numbers; the
    // third call with title Notes yields the sanitized type followed by 3/Notes.
    int count = counter.incrementAndGet();

    callback.onResult(Strings.sanitize(realmType) + count + "/" + title);
  }

  @Override
  public void handleRoutes(RouteRequest routes, RouteCallback callback) {
    callback.complete();
  }

  @Override
  public void handleResult(RpcRequest result) {
    result.onSuccess();
  }
}

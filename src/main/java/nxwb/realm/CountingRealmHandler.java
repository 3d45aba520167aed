package nxwb.realm;

import nx.server.realm.InfoCallback;
import nx.server.realm.RealmListener;
import nx.server.realm.RouteCallback;
import nx.server.realm.RouteRequest;
import nxwb.rpc.RpcRequest;
import nxwb.text.Strings;

public class CountingRealmHandler implements RealmListener {
  volatile int counter = 0;

  @Override
  public void handleInfo(String realmType, String title, InfoCallback callback) {
    ++counter;

    callback.onResult(Strings.sanitize(realmType) + counter + "/" + title);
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

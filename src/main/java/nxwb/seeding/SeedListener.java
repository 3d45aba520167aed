/*
 * Receives seed requests, a completion hook for each successful pairing, and shutdown requests
 * from the seed handler classes.
 */
package nxwb.seeding;

import app.session.events.PairEventListener;
import nxwb.rpc.RpcRequest;

public interface SeedListener {

    public void onSeedRequest(PairEventListener listener);

    public void onCompletion(SeedDoneCallback callback);

    public void onShutdown(RpcRequest callback);
}

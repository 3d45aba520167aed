/*
 * Destination for batches of realm messages, answered through a RemoteCallback, and for a shutdown
 * step reported through an RpcRequest.
 */
package nxwb.realm;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

public interface RealmMessageSink {

    public void handleMessages(List messages, RemoteCallback callback);

    public void shutdown(RpcRequest callback);
}

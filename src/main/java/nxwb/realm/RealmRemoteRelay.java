/*
 * TransactionalSender front end for realm traffic. Given a remote sender, ReportedFailures.combine
 * joins that sender and a PendingRealmRelay over the sink, using a filter that accepts only realm
 * management messages. Without a remote, every message goes to the PendingRealmRelay. Both send
 * and runInTransaction forward to the chosen delegate.
 */
package nxwb.realm;

import java.util.List;

import nx.remote.TransactionalSender;
import nxwb.responses.RemoteCallback;
import app.failure.ReportedFailures;
import nxwb.rpc.RpcRequest;

public class RealmRemoteRelay implements TransactionalSender {

    private final TransactionalSender delegate;

    @Override
    public void send(List messages, RemoteCallback callback) {
        this.delegate.send(messages, callback);
    }

    public RealmRemoteRelay(RealmMessageSink sink, TransactionalSender remote) {
        PendingRealmRelay realmRelay = new PendingRealmRelay(sink);
        if (remote != null) {
            this.delegate = ReportedFailures.combine(remote, realmRelay, new RealmMessageFilter(this));
        }
        else {
            this.delegate = realmRelay;
        }
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        this.delegate.runInTransaction(request);
    }
}

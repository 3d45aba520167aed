/*
 * Splits a batch of messages between two senders by a filter and lets CallUtils send both parts
 * and join the answers; a transaction runs first on the fallback, then on the special sender.
 */
package nxwb.senders;

import java.util.ArrayList;
import java.util.List;

import nx.remote.MessageSender;
import nx.remote.TransactionalSender;
import nx.remote.messages.RemoteMessage;
import nx.server.utils.CallEntry;
import nx.server.utils.CallUtils;
import nxwb.client.Filter;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

/**
 * Sends the messages the filter accepts through the special sender and all others through the fallback; the
 * responses keep the order of the batch.
 */
public class CombinedSender implements TransactionalSender {

    private final MessageSender fallback;
    private final MessageSender special;
    private final Filter filter;

    @Override
    public void send(List messages, RemoteCallback callback) {
        List specialEntries = new ArrayList();
        List otherEntries = new ArrayList();
        // Each CallEntry keeps the message's index in the batch; for example, if messages 0 and 2
        // are accepted and 1 is not, the special entries hold 0 and 2 and the other entries hold
        // 1.
        for (int i = 0; i < messages.size(); i++) {
            RemoteMessage message = (RemoteMessage) messages.get(i);
            (filter.accepts(message) ? specialEntries : otherEntries).add(new CallEntry(i, message));
        }
        CallUtils.sendBatches(otherEntries, fallback, specialEntries, special, callback);
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        // The special sender's transaction starts only after the fallback's succeeds; a sender
        // without transactions counts as succeeded at once.
        TransactionChain.run(fallback, new TransactionChain(special, request));
    }

    public CombinedSender(MessageSender fallback, MessageSender special, Filter filter) {
        this.fallback = fallback;
        this.special = special;
        this.filter = filter;
    }
}

/*
 * Throttles a TransactionalSender. Batches and transaction requests go into one FIFO queue, and
 * sendWaiting drains it for as long as the head may go out. A batch may go out while fewer than
 * maxBacklog batches are unanswered, and a transaction request only when none are. Each sent
 * batch's FlightCallback calls onAnswered, which frees a slot and drains the queue again.
 */
package nxwb.wrappers;

import java.util.LinkedList;
import java.util.List;

import nx.remote.TransactionalSender;
import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;

/**
 * Keeps at most <code>maxBacklog</code> batches sent and unanswered; further batches wait and go out in
 * order as answers arrive. A transaction request runs once no batch is pending.
 */
public class PrioritySender implements TransactionalSender {

    private final int maxBacklog;
    private final TransactionalSender remote;
    private final LinkedList waiting = new LinkedList();
    /**
     * Counts the batches sent and not yet answered; transaction requests are not counted.
     */
    private int inFlight;

    public PrioritySender(int maxBacklog, TransactionalSender remote) {
        this.maxBacklog = maxBacklog;
        this.remote = remote;
    }

    @Override
    public void send(List messages, RemoteCallback callback) {
        synchronized (this) {
            this.waiting.add(new FlightCallback(this, messages, callback));
        }
        sendWaiting();
    }

    @Override
    public void runInTransaction(RpcRequest request) {
        synchronized (this) {
            this.waiting.add(request);
        }
        sendWaiting();
    }

    final void onAnswered() {
        synchronized (this) {
            this.inFlight--;
        }
        sendWaiting();
    }

    private void sendWaiting() {
        while (true) {
            Object next;
            synchronized (this) {
                if (this.waiting.isEmpty())
                    return;
                next = this.waiting.getFirst();
                // The head blocks everything behind it, so a waiting request also holds back later
                // batches until every earlier batch is answered.
                if (next instanceof RpcRequest ? this.inFlight > 0 : this.inFlight >= this.maxBacklog)
                    return;
                this.waiting.removeFirst();
                if (next instanceof FlightCallback)
                    this.inFlight++;
            }
            // The remote call runs outside the lock, so other threads can queue and drain while it
            // is in progress.
            if (next instanceof FlightCallback) {
                this.remote.send(((FlightCallback) next).messages, (FlightCallback) next);
            } else {
                this.remote.runInTransaction((RpcRequest) next);
            }
        }
    }
}

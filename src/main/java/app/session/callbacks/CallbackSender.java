package app.session.callbacks;

import java.util.List;

import nxwb.responses.RemoteCallback;
import nxwb.rpc.RpcRequest;
import nx.remote.TransactionalConnection;
import nx.remote.TransactionalSender;

/**
 * Takes care of executing callbacks inside a transaction of the connection, if one is
 * available; otherwise their execution is serialized.
 * <p/>
 * One issue to note: once {@link #runInTransaction} is called, the callbacks of messages sent with
 * {@link #send(java.util.List, nxwb.responses.RemoteCallback)} are
 * <b>silently ignored</b>!
 *
 */
public class CallbackSender implements TransactionalSender {

    private final TransactionalSender remote;
    private final CallbackWrapperFactory wrapperFactory;
    private final TransactionalConnection connection;
    /**
     * Once set, notifyResult drops every later result, so callbacks of messages still in flight
     * are never invoked.
     */
    private boolean closed;

    @Override
    public void send(List messages, RemoteCallback callback) {
        remote.send(messages, wrapperFactory.wrap(callback));
    }

    /**
     * Runs the delegate's onResponse or onFailure. Without a connection, callbacks are serialized
     * on this object; with one, each runs inside its own transaction.
     */
    final void notifyResult(
            boolean isOkResult, List responses, Throwable error, RemoteCallback callback) {

        // Results arriving after runInTransaction stop here; the delegate callback is not told.
        if (closed) {
            return;
        }

        /*
         * Without a connection, the execution of the callbacks is just serialized.
         */
        if (connection == null) {
            // Locking on this lets at most one wrapped callback of this sender run at a time.
            synchronized (this) {
                if (isOkResult) {
                    callback.onResponse(responses);
                } else {
                    callback.onFailure(error);
                }
            }
        } else {
            try {
                connection.beginTransaction();

                if (isOkResult) {
                    callback.onResponse(responses);
                } else {
                    callback.onFailure(error);
                }
            } finally {
                // Runs even if the callback throws, so a begun transaction is always ended.
                connection.endTransaction();
            }
        }
    }

    /**
     * Closes the sender and prevents updating the RemoteCallback.
     */
    @Override
    public void runInTransaction(final RpcRequest requestToWrap) {
        // Set before forwarding, so results that arrive while the transaction runs are already
        // dropped.
        closed = true;
        remote.runInTransaction(new RequestForwarder(this, requestToWrap));
    }

    /**
     * Initializes the CallbackSender.
     *
     * @param remote     the remote partner at which messages are sent
     * @param connection the connection, if available; <code>null</code>
     *                   otherwise
     */
    public CallbackSender(TransactionalSender remote, TransactionalConnection connection) {
        assert remote != null;
        this.remote = remote;
        // Every callback passed to send is wrapped by this factory, so its results come back
        // through notifyResult.
        this.wrapperFactory = new CallbackWrapperFactory(this);
        this.connection = connection;
        this.closed = false;
    }
}

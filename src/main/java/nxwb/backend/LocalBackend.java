/*
 * Implements every backend role in one object, so each getter and create return this same
 * instance. begin takes the reentrant lock. end releases it, first draining queued completions if
 * this is the outermost transaction. submit queues a listener inside its own transaction: with no
 * transaction open it runs at once, otherwise it waits for the outer end.
 */
package nxwb.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import app.session.events.SimpleEventListener;

/**
 * In-memory backend: a transaction is a reentrant lock, so transactions of different threads run one after
 * the other, and submitted completions run when the outermost transaction ends.
 */
public class LocalBackend implements BackendConnection, Transaction, ContextFactory, Registry, Context, CompletionExecutor
{
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Listeners waiting for the outermost end; this list is only read or changed while the lock is
     * held.
     */
    private final List completions = new ArrayList();

    private final Map stores = new HashMap();

    public ContextFactory getFactory() { return this; }

    public Registry getRegistry() { return this; }

    public Transaction getTransaction() { return this; }

    public Context create(Object owner) { return this; }

    public CompletionExecutor getExecutor() { return this; }

    public synchronized List lookup(Class type)
    {
        if (!stores.containsKey(type))
            stores.put(type, new ArrayList());

        return (List) stores.get(type);
    }

    public void begin()
    {
        lock.lock();
    }

    public void end()
    {
        try
        {
            // A hold count of 1 means this end closes the outermost transaction, so inner ends
            // skip draining. A listener that submits another one adds it to this same loop.
            while (lock.getHoldCount() == 1 && !completions.isEmpty())
            {
                SimpleEventListener next = (SimpleEventListener) completions.remove(0);
                try
                {
                    next.onSuccess();
                }
                catch (RuntimeException e)
                {
                    // A listener that throws receives its own failure, and the remaining
                    // completions still run.
                    next.onFailure(e);
                }
            }
        }
        finally
        {
            lock.unlock();
        }
    }

    public void submit(SimpleEventListener listener)
    {
        begin();
        completions.add(listener);
        end();
    }
}

package nxwb.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import nxwb.tasks.TaskExecutor;

/**
 * Creates the thread pools behind {@link TaskExecutor}s: daemon threads, idle ones end after a minute.
 */
public class ThreadPoolFactory {

  /**
   * Answers this same factory; no new pool or state is made.
   */
  public ThreadPoolFactory createDefault() {
    return this;
  }

  /**
   * @param threads the most threads running at once
   * @param owner the object the threads work for; names them
   */
  public TaskExecutor createExecutor(int threads, Object owner) {
    // Threads are named after the owner's class plus a count kept per executor, e.g. Foo-1, Foo-2.
    final String name = owner.getClass().getSimpleName() + "-";
    final AtomicInteger count = new AtomicInteger();
    ThreadFactory threadFactory = runnable -> {
      Thread thread = new Thread(runnable, name + count.incrementAndGet());
      thread.setDaemon(true);
      return thread;
    };
    // Core and maximum size are equal and the queue is unbounded, so at most the given number of
    // threads run and extra work queues.
    ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), threadFactory);
    // Even core threads end after 60 idle seconds, so an idle pool holds no threads.
    pool.allowCoreThreadTimeOut(true);
    return new TaskExecutor(pool);
  }
}

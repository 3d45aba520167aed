package nxwb.threads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import nxwb.tasks.TaskExecutor;

/**
 * Creates the thread pools behind {@link TaskExecutor}s. Idle threads end after a minute.
 */
public class ThreadPoolFactory {

  private final boolean daemon;

  public ThreadPoolFactory() {
    this(false);
  }

  private ThreadPoolFactory(boolean daemon) {
    this.daemon = daemon;
  }

  /**
   * @return a factory whose threads do not keep the JVM alive
   */
  public ThreadPoolFactory createDefault() {
    return new ThreadPoolFactory(true);
  }

  /**
   * @param threads the most threads running at once
   * @param owner the object the threads work for; names them
   */
  public TaskExecutor createExecutor(int threads, Object owner) {
    final String name = owner.getClass().getSimpleName() + "-";
    final AtomicInteger count = new AtomicInteger();
    ThreadFactory threadFactory = runnable -> {
      Thread thread = new Thread(runnable, name + count.incrementAndGet());
      thread.setDaemon(daemon);
      return thread;
    };
    ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(), threadFactory);
    pool.allowCoreThreadTimeOut(true);
    return new TaskExecutor(pool);
  }
}

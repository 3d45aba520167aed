package nxwb.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import app.session.events.SimpleEventListener;

/**
 * Runs work on a pool of threads (see {@link nxwb.threads.ThreadPoolFactory}).
 */
public class TaskExecutor {

  private final Executor pool;

  public TaskExecutor(Executor pool) {
    this.pool = pool;
  }

  public void execute(Runnable task) {
    pool.execute(task);
  }

  /**
   * Calls {@link SimpleEventListener#onSuccess()} on a pool thread, or
   * {@link SimpleEventListener#onFailure(Throwable)} if the pool refuses it.
   */
  public void execute(SimpleEventListener listener) {
    try {
      pool.execute(listener::onSuccess);
    } catch (RejectedExecutionException e) {
      listener.onFailure(e);
    }
  }
}

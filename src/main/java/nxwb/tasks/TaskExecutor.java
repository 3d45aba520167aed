package nxwb.tasks;

import java.util.concurrent.Executor;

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
   * Calls {@link SimpleEventListener#onSuccess()} on a pool thread.
   */
  public void execute(SimpleEventListener listener) {
    // onSuccess runs on whatever thread the executor picks, so it must not rely on the caller's
    // thread.
    pool.execute(listener::onSuccess);
  }
}

package nxwb.listeners;

/**
 * Called once the operations pending in a context are done.
 */
public abstract class CompletionCallback {
  /**
   * Subclasses must handle both outcomes; neither method has a default.
   */
  public abstract void onSuccess();

  public abstract void onError(Throwable error);
}

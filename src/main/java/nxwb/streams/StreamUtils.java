package nxwb.streams;

import nxwb.backend.BackendConnection;
import nxwb.backend.LocalBackend;

public final class StreamUtils {

  private StreamUtils() {
  }

  /**
   * @return a new in-memory backend for a client's local task queue and transactions
   */
  public static BackendConnection createBackend() {
    // Each call answers a separate backend, so callers share no queue or transactions.
    return new LocalBackend();
  }
}

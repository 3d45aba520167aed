package nxwb.io;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

  private StreamUtils() {
  }

  /**
   * Reads the stream to its end.
   */
  public static byte[] readFully(InputStream in) throws IOException {
    // This blocks until the end of the stream, holds all bytes in memory, and leaves the stream
    // open.
    return in.readAllBytes();
  }
}

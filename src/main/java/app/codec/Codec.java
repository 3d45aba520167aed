/*
 * Turns objects into and out of byte streams; write reports its outcome as a boolean.
 */
package app.codec;

import java.io.InputStream;
import java.io.OutputStream;

public interface Codec {
    boolean write(Object object, OutputStream outputStream);

    Object read(InputStream inputStream);
}

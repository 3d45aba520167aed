package app.serial;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import app.codec.Codec;
import nxwb.util.Preconditions;

/**
 * A codec based on standard Java object serialization. Checked I/O and class-loading exceptions
 * are rethrown as RuntimeException with the original exception as cause. In the shown code write
 * never returns false: it returns true or throws.
 */
public class JavaSerializationCodec implements Codec {
    @Override
    public Object read(InputStream inputStream) {
        try {
            // Each call builds a new ObjectInputStream, which first reads a stream header, so the
            // input must start with the header that an ObjectOutputStream writes.
            final ObjectInputStream ois = new ObjectInputStream(inputStream);
            return ois.readObject();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean write(Object object, OutputStream outputStream) {
        // A null object is rejected before any stream is created, so nothing is written.
        Preconditions.checkNotNull(object, "Cannot serialize object <null>.");
        try {
            // A new ObjectOutputStream writes its own header on each call, matching the header
            // that read expects.
            new ObjectOutputStream(outputStream).writeObject(object);
            return true;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

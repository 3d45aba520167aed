package app.codec;

import app.serial.JavaSerializationCodec;

/**
 * Builds the default configuration: the Java serialization codec with version 1.
 */
public class CodecFactory {
    public static CodecConfig create() {
        return new CodecConfig(new JavaSerializationCodec(), 1);
    }

}

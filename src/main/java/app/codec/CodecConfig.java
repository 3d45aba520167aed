package app.codec;

/**
 * Pairs a codec with an integer version number. Both are fixed at construction and readable
 * through the public final fields or the getters.
 */
public class CodecConfig {
    public final Codec codec;
    public final int version;

    public Codec getCodec() {
        return codec;
    }

    public int getVersion() {
        return version;
    }

    public CodecConfig(Codec codec, int version) {
        this.codec = codec;
        this.version = version;
    }

}

package nxwb.callback;

/**
 * Accepts a single object.
 */
public interface Callback {
    /**
     * Both implementations shown cast the argument, so an object of the wrong type throws
     * ClassCastException.
     */
    void accept(final Object node);
}

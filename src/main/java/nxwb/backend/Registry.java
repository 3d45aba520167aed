package nxwb.backend;

import java.util.List;

/**
 * LocalBackend keeps one list per class.
 */
public interface Registry
{
    /**
     * Returns the store that keeps the queued objects of the given type.
     */
    List lookup(Class type);
}

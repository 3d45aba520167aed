package nxwb.reference;

import one.core.nodes.OneTypedReference;
import one.core.nodes.OneValue;

/**
 * Used to expose value and reference of the node behind a native java object reference.
 */
public interface ReferenceProvider {

    /**
     * @return the reference to the node represented by this java object
     */
    OneTypedReference getReference();

    /**
     * @param path the path to traverse on the node represented by this java object
     * @return the value that is relative to the provided path on the node represented by this java object
     */
    OneValue getValue(String path);
}

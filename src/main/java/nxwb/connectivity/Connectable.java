/*
 * Exposes the versioned network an object is connected through.
 */
package nxwb.connectivity;

import nxwb.sync.VersionedNetwork;

public interface Connectable
{
    VersionedNetwork getNetwork();
}

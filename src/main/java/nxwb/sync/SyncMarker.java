package nxwb.sync;

/**
 * Marker passed to authorization failure callbacks.
 */
public interface SyncMarker {
}

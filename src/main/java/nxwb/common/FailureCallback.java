package nxwb.common;

import nxwb.sync.SyncMarker;

/**
 * Super-type of the callbacks of a versioned connection.
 */
public interface FailureCallback {

    /**
     * A refused authorization is reported apart, through onUnauthorized.
     */
    void onFailure(Throwable cause);

    void onUnauthorized(SyncMarker ticket, String message);
}

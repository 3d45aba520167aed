/*
 * Unit of work that DefaultClient runs against its remote session, together with a completion
 * callback.
 */
package nxwb.impl;

import nx.remote.RemoteConnection;
import nxwb.async.AsyncCallback;

public interface ClientAction
{
    void execute(AsyncCallback callback, RemoteConnection internalClient);
}

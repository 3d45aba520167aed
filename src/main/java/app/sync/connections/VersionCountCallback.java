/*
 * Reports how many old versions were removed, zero when none were.
 */
package app.sync.connections;

import nxwb.common.FailureCallback;

public interface VersionCountCallback extends FailureCallback
{

  void onCount( int count );

  @Override
  void onFailure( Throwable cause );

}

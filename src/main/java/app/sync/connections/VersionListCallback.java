/*
 * Receives the versions newer than a given one, or onEmpty when it is already the latest.
 */
package app.sync.connections;

import java.util.List;

import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.common.FailureCallback;

public interface VersionListCallback extends FailureCallback
{

  void onVersions( List<ChainedVersionData> steps );

  void onEmpty();

}

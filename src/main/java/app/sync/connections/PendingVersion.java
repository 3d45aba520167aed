/*
 * Pairs a step's version with the relative data its conflict check uses.
 */
package app.sync.connections;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public interface PendingVersion
{

  ChainedVersionData getVersionData();

  RelativeVersionData getRelativeData();

}

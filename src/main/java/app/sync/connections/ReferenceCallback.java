/*
 * Receives a resolved version reference: the reference itself when no newer version exists, or a
 * version tree.
 */
package app.sync.connections;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import nxwb.common.FailureCallback;

public interface ReferenceCallback extends FailureCallback
{

  void onReference( Reference reference );

  void onStatement( TreeNode<VersionedNode> version );

}

package app.sync.connections;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.LightTree;
import nxwb.common.FailureCallback;

public interface ReferenceCallback extends FailureCallback
{

  void onReference( Reference reference );

  void onStatement( LightTree version );

}

/*
 * Receives the outcome of committing one version: a newer version, a validation error or a
 * conflict.
 */
package app.sync.connections;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.common.FailureCallback;

public interface CommitCallback extends FailureCallback
{

  void onNewerVersion( Reference node, int version, Reference versionFile );

  void onValidationError( ChainedVersionData version, ValidationMessage message );

  void onSkipped();

  /**
   * Called with no detail for both wrong-version and too-old conflicts.
   */
  void onConflict();

  @Override
  void onFailure( Throwable cause );

}

package app.sync.connections;

import static nx.persistence.validationmessages.ValidationMessages.hasViolation;

import java.util.HashMap;
import java.util.List;

import nx.core.Addressable;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import app.sync.connections.VersionedNetworkConnection.VersionConflictType;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.common.Statements;

/**
 * Dry-runs a list of pending versions against the store. Each step is checked and applied in
 * order, then every applied step is undone, so the store ends as it started.
 */
public class CommitSequence
{

  private final List<PendingVersion> steps;
  private final SyncCallback callback;
  final VersionedNetworkConnection network;
  /**
   * Maps a node URI to the relative data of the first step seen for that node, so conflicts are
   * checked only once per node.
   */
  private final HashMap<String, RelativeVersionData> checked;

  /**
   * assertions: steps is not <code>null</code>.
   * 
   * @param steps
   *          The steps to sync. Must not be <code>null</code>.
   * @param callback
   *          A callback to be called on success or failure. Must not be
   *          <code>null</code>
   * @param network
   *          The network connection in the same scope as the callback. Is needed
   *          to apply the changes.
   */
  public CommitSequence( VersionedNetworkConnection network, List<PendingVersion> steps, SyncCallback callback )
  {
    this.network = network;
    assert steps != null;
    assert callback != null;

    this.steps = steps;
    this.callback = callback;
    this.checked = new HashMap<String, RelativeVersionData>();
  }

  /**
   * Undoes steps 0 to step-1, newest first; step 0 undoes nothing.
   */
  private final void undoStep( int step )
  {
    if ( step == 0 )
    {
      // nothing left to undo
      return;
    }
    else
    {
      PendingVersion version = steps.get( step - 1 );
      // the latest version on the network is the one this step made
      AbstractNetworkStatement undo = Statements.asNetworkStatement(
          network.network.getVersion( version.getVersionData().getNode() ).getUndoStatement() );

      assert !hasViolation( version.getVersionData().getUndoStatement().validate( network.network ) ) : "Temporarily applied statement cannot be undone.\n  Undo Statement: ["
          + version.getVersionData().getUndoStatement()
          + "]\n"
          + "  Validation error: ["
          + version.getVersionData().getUndoStatement().validate( network.network )
              .describe( version.getVersionData().getUndoStatement() )
          + "]";

      // The undo runs before recursing, so later steps are reverted before earlier ones.
      this.network.network.handle( undo );

      // round off undoing all steps
      undoStep( step - 1 );
    }
  }

  public void commitStep( int step )
  {

    // all steps applied: undo them and finish
    if ( step > steps.size() - 1 )
    {
      // Here step equals the list size, so every applied step is undone before success is
      // reported.
      undoStep( step );
      callback.onDone();
      return;
    }

    PendingVersion currentStep = steps.get( step );

    final Addressable node = currentStep.getVersionData().getNode();
    final Reference relation = currentStep.getRelativeData().getRelative();

    final int delta = currentStep.getRelativeData().getDelta();

    // Later steps on the same node skip the check, because earlier steps of this sequence are
    // already applied and the server's latest version would no longer match.
    if ( !checked.containsKey( node.getUri() ) )
    {
      // conflict checks:

      assert currentStep.getRelativeData() != null;
      assert currentStep.getVersionData() != null;

      VersionConflictType type = this.network.detectConflict(
          currentStep.getVersionData(), currentStep.getRelativeData() );

      if ( type == VersionConflictType.WRONG_VERSION_ON_SERVER )
      {
        // The current step is not applied yet, so only the steps before it are undone.
        undoStep( step );
        callback.onConflict( step, VersionConflictType.WRONG_VERSION_ON_SERVER );
        return;
      }
      else if ( type == VersionConflictType.TOO_OLD_VERSION_ON_SERVER )
      {
        undoStep( step );
        callback.onConflict( step, VersionConflictType.TOO_OLD_VERSION_ON_SERVER );
        return;
      }

      assert type == VersionConflictType.NO_CONFLICT;

      checked.put( node.getUri(), currentStep.getRelativeData() );
    }
    else
    {
      // assures that each of the base nodes uses the same
      // relative version reference.
      assert relation.equals( checked.get( node.getUri() ).getRelative() );
    }

    // Check the step on the network, and temporarily apply it

    ValidationMessage msg = currentStep.getVersionData().getDoStatement().validate( this.network.network );

    if ( hasViolation( msg ) )
    {
      undoStep( step );
      callback.onFailure( step, currentStep.getVersionData(), msg );
    }
    else
    {
      // Step is valid. Continue with next step
      AbstractNetworkStatement committedStatement = Statements.asNetworkStatement(
          currentStep.getVersionData().getDoStatement() );
      this.network.network.handle( committedStatement );
      // Recursion depth grows with the number of steps.
      commitStep( step + 1 );
    }
  }

  public void start()
  {
    // An empty list reports success without touching the store.
    if ( steps.size() == 0 )
    {
      callback.onDone();
    }
    else
    {
      commitStep( 0 );
    }
  }

}

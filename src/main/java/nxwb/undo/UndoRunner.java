/*
 * Carries out the undo of committed versions and two follow-ups: reporting failed undos and
 * reapplying undone versions. undoVersions drains the sync worker's commit queue into undo entries
 * with matching reinstatements, checks a revert of each one newest first, and marks them
 * completed. reinstateVersions runs once every completed undo has a reinstatement; it removes
 * them, then either reports the version invalid or applies it to the store and queues a new commit
 * request. finishFailedUndos removes the failures from the queue and then resolves or errors each
 * failure's callback.
 */
package nxwb.undo;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import nx.core.GrammarFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.undoentries.FailedUndo;
import nxwb.undoentries.Reinstatement;
import nxwb.undoentries.UndoEntry;
import nxwb.requests.Request;

public final class UndoRunner {
  private final UndoContext context;
  private final UndoState state;
  private final UndoQueue queue;

  public final void undoVersions() {
    List queue = context.getEngine().getCommitQueue().drain();
    for (Iterator i = queue.iterator(); i.hasNext();) {
      Request entry = (Request)i.next();
      ChainedVersionData version = entry.getVersionData();
      
      // Each drained request becomes an undo entry paired with a reinstatement that holds the same
      // version, so the version can be reapplied after the undo.
      UndoEntry undo = new UndoEntry(version, entry.getCallback());
      this.queue.addVersion(undo);
      this.queue.addReinstatement(new Reinstatement(undo, version));
    }
    
    List undos = state.getPendingUndo();
    assert undos.size() > 0;
    
    // the newest version is undone first
    for (ListIterator i = undos.listIterator(undos.size()); i.hasPrevious();) {
      UndoEntry undo = (UndoEntry)i.previous();
      undoVersion(undo.getVersion());
    }
    // Undos are marked only after every listed version has been checked, so they all count as
    // completed together.
    for (Iterator i = undos.iterator(); i.hasNext();) {
      this.queue.markCompleted((UndoEntry)i.next());
    }
    
    assert state.getPendingUndo().size() == 0;
  }
  
  private final void undoVersion(ChainedVersionData version){
    // A null result and a result with violations both count as failure, and the asserts report
    // them with the version or its described error.
    ValidationMessage error = context.getEngine().validateRevert(version);
    assert error != null :
      "Version could not be removed from version store.\n" +
      "  Version: [" + version + "]";
    
    assert !ValidationMessages.hasViolation(error) :
      "Version could not be undone locally.\n" +
      "  Validation error: [" + error.describe(version.getContext()) + "]";
  }
  
  public void finishFailedUndos() {
    List failures = state.getFailedUndos();
    assert failures.size() > 0;
    
    // remove all failures from the queue before finishing them
    for (Iterator it = failures.iterator(); it.hasNext();) {
      FailedUndo failure = (FailedUndo)it.next();
      queue.removeFailure(failure);
    }
    
    // finish the removed failures
    assert failures.size() > 0;
    for (Iterator it = failures.iterator(); it.hasNext();) {
      FailedUndo failure = (FailedUndo)it.next();
      // A null result means the version could not be removed, and a message with violations means
      // the local undo failed. Any other result resolves the callback with the version and a
      // reference to its node.
      ValidationMessage validationMessage = context.getEngine().prepareRevert(failure.getVersion());
      if (validationMessage == null) {
        failure.getCallback().onError(new Exception(
          "Version could not be removed from version store.\n" +
          "  Version: [" + failure.getVersion() + "]"));
      }
      else if (ValidationMessages.hasViolation(validationMessage)) {
        failure.getCallback().onError(new Exception(
          "Version could not be undone locally.\n" +
          "  Validation error: [" + validationMessage.describe(failure.getVersion().getContext()) + "]"));
      }
      else {
        failure.getCallback().onResolved(failure.getVersion(), GrammarFactory.referenceOf(failure.getVersion().getNode()));
      }
    }
  }

  public final void reinstateVersions() {
    List reinstatements = state.getReinstatable();
    assert reinstatements.size() > 0;
    
    // remove all reinstatables from the queue before reinstating them
    for (Iterator it = reinstatements.iterator(); it.hasNext();) {
      Reinstatement reinstatement = (Reinstatement)it.next();
      queue.removeReinstatement(reinstatement);
    }
    
    assert state.getReinstatable().size() == 0;
    
    //reinstate removed versions
    assert reinstatements.size() > 0;
    for (Iterator it = reinstatements.iterator(); it.hasNext();) {
      Reinstatement reinstatement = (Reinstatement)it.next();
      ChainedVersionData original = reinstatement.getVersion();
      // The content is validated against the worker's store before it is reapplied. On a violation
      // the undo's callback gets onInvalid and nothing is queued.
      ValidationMessage error = original.getContent().validate(context.getEngine().getContext().getStore());
      if (ValidationMessages.hasViolation(error)){
        reinstatement.getUndo().getCallback().onInvalid(original, error);
      }
      else {
        // Applying the content yields a new version, which is queued for commit with the original
        // undo's callback, so that callback carries over to the new request.
        ChainedVersionData restored = (ChainedVersionData)context.getEngine().getContext().getStore().apply(original.getContent());
        assert restored != null;
        context.getEngine().getCommitQueue().add(new Request(restored, reinstatement.getUndo().getCallback()));
      }
    }
  }
  
  /**
   * The state and queue are read from the context, so the context must build them before creating
   * this runner, as UndoContext's constructor does.
   */
  public UndoRunner(UndoContext context){
    this.context = context;
    this.state = context.getState();
    this.queue = context.getQueue();
  }
}

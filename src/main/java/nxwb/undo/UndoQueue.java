/*
 * Records undo progress in four ordered lists: versions taken for undo, undos whose undo failed,
 * undos already undone, and reinstatements waiting to put undone versions back. Membership in
 * these lists encodes each undo's stage, so changes must keep the lists consistent. An undo is
 * marked completed only if it is already in versions. Removing a reinstatement also drops its undo
 * from versions and completed.
 */
package nxwb.undo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import nxwb.undoentries.FailedUndo;
import nxwb.undoentries.Reinstatement;
import nxwb.undoentries.UndoEntry;

public final class UndoQueue {
  private final List versions = new LinkedList();
  private final List failures = new LinkedList();
  private final List completed = new LinkedList();
  private final List reinstatements = new LinkedList();
  
  public List getVersions(){
    return Collections.unmodifiableList(versions);
  }
  
  public List getFailures(){
    return Collections.unmodifiableList(failures);
  }
  
  public List getCompleted(){
    return Collections.unmodifiableList(completed);
  }
  
  public List getReinstatements(){
    return Collections.unmodifiableList(reinstatements);
  }
  
  public final void addVersion(UndoEntry undo){
    assert !versions.contains(undo);
    versions.add(undo);
  }
  
  public final void addFailure(FailedUndo failure){
    assert !failures.contains(failure);
    
    //no version/completion entries of a failure
    if(versions.contains(failure)) versions.remove(failure);
    // These checks use equals, so a failure leaves versions or completed only if it compares equal
    // to an entry there.
    if(completed.contains(failure)) completed.remove(failure);
    failures.add(failure);
  }
  
  public final void addReinstatement(Reinstatement reinstatement){
    assert !reinstatements.contains(reinstatement);
    reinstatements.add(reinstatement);
  }
  
  public final void markCompleted(UndoEntry undo){
    assert versions.contains(undo);
    // This assumes the undo was first added through addVersion.
    completed.add(undo);
  }
  
  public final void removeFailure(FailedUndo failure){
    assert failures.contains(failure);
    failures.remove(failure);
  }
  
  public final void removeReinstatement(Reinstatement reinstatement){
    assert reinstatements.contains(reinstatement);
    assert versions.contains(reinstatement.getUndo());
    assert completed.contains(reinstatement.getUndo());

    // The three removals together retire the undo fully, so it no longer counts as pending,
    // completed or reinstatable.
    reinstatements.remove(reinstatement);
    versions.remove(reinstatement.getUndo());
    completed.remove(reinstatement.getUndo());
    
    assert !reinstatements.contains(reinstatement);
    assert !versions.contains(reinstatement.getUndo());
    assert !completed.contains(reinstatement.getUndo());
  }
}

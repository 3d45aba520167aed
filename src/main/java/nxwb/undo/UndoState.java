/*
 * Answers the questions the undo process asks of an undo queue: which undos are still pending,
 * which have failed, and which completed undos can be reinstated. Nothing is stored here; each
 * answer is recomputed from the queue's lists on every call.
 */
package nxwb.undo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nx.sync.internal.syncworker.ProcessState;
import nxwb.undoentries.Reinstatement;
import nxwb.undoentries.UndoEntry;
import nxwb.util.ListUtil;

public final class UndoState implements ProcessState{
  private final UndoQueue queue;
  
  //** undo finished?

  public final List getPendingUndo(){
    List versions = queue.getVersions();
    List completed = queue.getCompleted();
    
    List pending = new ArrayList(versions.size());
    pending.addAll(versions);
    // Pending means taken for undo but not yet marked completed. For example, versions v1, v2 and
    // v3 with v1 completed leave v2 and v3 pending.
    pending.removeAll(completed);
    return ListUtil.copyOf(pending);
  }
  
  public final boolean hasPendingUndo(){
    return getPendingUndo().size() > 0;
  }
  
  
  //** failures exist?
  
  public final boolean hasFailedUndos(){
    return getFailedUndos().size() > 0;
  }
  
  public final List getFailedUndos(){
    return ListUtil.copyOf(queue.getFailures());
  }
  
  //** undo finished successfully and can be reinstated?
  
  public final List getReinstatable(){
    return matchReinstatable(queue.getReinstatements());
  }
  
  // one reinstatement per completed undo, or none if any completed undo has no reinstatement
  private final List matchReinstatable(List reinstatements){
    List reinstatables = new ArrayList(reinstatements.size());
    List completed = ListUtil.copyOf(queue.getCompleted()); 
    for (Iterator iCompleted = completed.iterator(); iCompleted.hasNext();) {
      boolean reinstatementFound = false;
      UndoEntry undo = (UndoEntry)iCompleted.next();
      
      for (Iterator iReinstatement = reinstatements.iterator(); iReinstatement.hasNext();) {
        Reinstatement reinstatement = (Reinstatement)iReinstatement.next();
        // Matching is by identity, not equals, so the reinstatement must hold the very UndoEntry
        // object that was completed, as undoVersions creates it.
        if (reinstatement.getUndo() == undo){
          reinstatables.add(reinstatement);
          reinstatementFound = true;
          break;
        }    
      }
      
      // The result is all or nothing. With completed undos u1 and u2 but a reinstatement only for
      // u1, the result is empty and hasReinstatable reports false.
      if (!reinstatementFound) {
        return new ArrayList(0);
      }
    }
    
    // With no completed undos the loop never runs and the result is empty, even if reinstatements
    // exist.
    return reinstatables;
  }
  
  public final boolean hasReinstatable(){
    return getReinstatable().size() > 0;
  }
  
  public UndoState(UndoQueue queue){
    this.queue = queue;
  }
}

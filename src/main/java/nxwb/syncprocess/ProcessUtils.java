/*
 * Static helpers shared by the sync process: reading a commit's callback, pushing undo,
 * failed-undo and reinstatement messages onto the worker's revert queue, turning version data into
 * version numbers, and deleting list entries or map keys whose version data is one of a given set
 * of objects. The removal helpers compare by reference identity and cast entries and keys to
 * VersionedMessage and items to remove to ChainedVersionData, so elements of other types fail with
 * ClassCastException.
 */
package nxwb.syncprocess;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import nx.sync.grammars.SynchronizationCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import nxwb.requests.Commit;
import nxwb.requests.Request;
import nxwb.requests.VersionedMessage;
import nxwb.undoentries.FailedUndo;
import nxwb.undoentries.Reinstatement;
import nxwb.undoentries.UndoEntry;

public class ProcessUtils
{
    public static final SynchronizationCallback getCallback(Commit item)
    {
        return item.getRequest().getCallback();
    }

    public static final UndoEntry queueUndo(Request request, SyncWorker worker)
    {
        // The undo entry takes the request's own version data and callback.
        UndoEntry message = new UndoEntry(request.getVersionData(), request.getCallback());
        worker.getRevertSubprocess().getQueue().addVersion(message);
        // Returning the queued entry lets a caller later pair it with data through
        // queueReinstatement.
        return message;
    }

    public static final void queueFailedUndo(Request request, SyncWorker worker, SynchronizationCallback callback)
    {
        // Unlike queueUndo, the failed undo carries the callback passed in rather than the
        // request's own.
        FailedUndo message = new FailedUndo(request.getVersionData(), callback);
        worker.getRevertSubprocess().getQueue().addFailure(message);
    }

    public static final void queueReinstatement(ChainedVersionData data, UndoEntry message, SyncWorker worker)
    {
        worker.getRevertSubprocess().getQueue().addReinstatement(new Reinstatement(message, data));
    }

    public static final List toVersionNumbers(List versions)
    {
        List numbers = new ArrayList(versions.size());
        for(ChainedVersionData data : (List<ChainedVersionData>)versions)
            numbers.add(Integer.valueOf(data.getVersionNumber()));
        return numbers;
    }

    // Removes entries whose version data is identical to one of the given versions
    public static final void removeMatching(List source, List toRemove)
    {
        // Removing through the iterator keeps the traversal valid while the list shrinks.
        ListIterator iterator = source.listIterator();
        while(iterator.hasNext())
        {
            VersionedMessage entry = (VersionedMessage)iterator.next();
            for(ChainedVersionData version : (List<ChainedVersionData>)toRemove)
            {
                if(entry.getVersionData() == version)
                {
                    iterator.remove();
                    // Each entry is removed at most once, at its first matching version.
                    break;
                }
            }
        }

    }

    public static final void removeMatchingKeys(Map map, List toRemove)
    {
        // Keys are gathered first because removing from the map while iterating its entry set
        // would break the iteration.
        List removeList = new LinkedList();
        for(Map.Entry entry : (Set<Map.Entry>)map.entrySet())
        {
            for(ChainedVersionData version : (List<ChainedVersionData>)toRemove)
            {
                if(((VersionedMessage)entry.getKey()).getVersionData() == version)
                    removeList.add(entry.getKey());
            }
        }

        for(VersionedMessage key : (List<VersionedMessage>)removeList)
        {
            assert map.containsKey(key);
            map.remove(key);
        }

    }
}

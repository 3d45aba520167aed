/*
 * Derives views of a RequestLog's lists for the sync process: unsent requests are logged requests
 * without a reply, unprocessed replies are replies without a deferred commit, and deferred items
 * are the deferred commits ordered by the request log. Each query builds a new list from the log
 * on every call, so results are snapshots and the has* checks redo the whole computation. Matching
 * between commits and requests compares version-data references with ==, not equals.
 */
package nxwb.syncprocess;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nx.sync.internal.syncworker.ProcessState;
import nxwb.requests.Commit;
import nxwb.requests.Request;

public class ProcessStateView
    implements ProcessState
{
    private final RequestLog requestLog;
    public List getDeferredItems()
    {
        List list = requestLog.getDeferred();
        List items = new LinkedList();
        // The deferred view is copied first so the matching below works on a private list.
        items.addAll(list);
        return matchCommitsToRequests(items);
    }

    public final boolean hasDeferredItems()
    {
        // Rebuilds and matches the whole deferred list just to test for emptiness.
        return getDeferredItems().size() > 0;
    }

    public final boolean hasUnsent()
    {
        return getUnsentRequests().size() > 0;
    }

    public final List getUnsentRequests()
    {
        List requests = requestLog.getRequests();
        List replies = requestLog.getReplies();
        List unsent = new ArrayList(requests.size());
        unsent.addAll(requests);
        // removeAll uses equals, so a request counts as sent once an equal request is among the
        // replies.
        unsent.removeAll(replies);
        // With assertions on, the unsent requests must form one run of the log in log order; e.g.
        // requests A, B, C with reply A give [B, C], which matchRequests returns unchanged.
        assert matchRequests(unsent).equals(unsent);
        return unsent;
    }

    // Collects the commits, in request order, for the first contiguous run of matching requests
    private final List matchCommitsToRequests(List commits)
    {
        List requests = requestLog.getRequests();
        List matches = new ArrayList(commits.size());
        boolean matching = false;
        for(Request request : (List<Request>)requests)
        {
            boolean found = false;
            for(Commit commit : (List<Commit>)commits)
            {
                // Identity comparison: a commit matches only a request holding the very same
                // version-data object.
                if(commit.getRequest().getVersionData() == request.getVersionData())
                {
                    matches.add(commit);
                    found = true;
                    matching = true;
                    break;
                }
            }

            // Example: requests R1, R2, R3, R4 with commits for R2 and R4 give [c2], since R3 ends
            // the run begun at R2; R1 is skipped because no run has started yet.
            if(matching && !found)
                return matches;
        }

        return matches;
    }

    // Collects the given requests, in log order, for the first contiguous run of matching requests
    private final List matchRequests(List requests)
    {
        List sourceRequests = requestLog.getRequests();
        List matches = new ArrayList(requests.size());
        boolean matching = false;
        for(Request request : (List<Request>)sourceRequests)
        {
            boolean found = false;
            for(Request r : (List<Request>)requests)
            {
                if(r.getVersionData() == request.getVersionData())
                {
                    matches.add(r);
                    found = true;
                    matching = true;
                    break;
                }
            }

            if(matching && !found)
                return matches;
        }

        return matches;
    }

    public final List getUnprocessedReplies()
    {
        List replies = requestLog.getReplies();
        List deferred = requestLog.getDeferred();
        List unprocessed = new LinkedList();
        unprocessed.addAll(replies);
        for(Commit item : (List<Commit>)deferred)
            unprocessed.remove(item.getRequest());

        return unprocessed;
    }

    public final boolean hasUnprocessedReplies()
    {
        return getUnprocessedReplies().size() > 0;
    }

    public ProcessStateView(RequestLog log)
    {
        requestLog = log;
    }
}

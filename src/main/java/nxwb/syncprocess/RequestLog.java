/*
 * Keeps the sync process's bookkeeping in insertion order: defined requests, requests that have
 * been sent (replies), deferred commits, and one error per request. The getters return
 * unmodifiable views backed by the live lists, so they reflect later changes; ProcessStateView
 * derives its lists from them. forget removes a single commit's version data from all four
 * collections by identity.
 */
package nxwb.syncprocess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nxwb.requests.Commit;
import nxwb.requests.Request;

public class RequestLog
{
    private final List requests = new LinkedList();
    private final List replies = new LinkedList();
    private final List deferred = new LinkedList();
    private final Map errors = new HashMap();

    public final void forget(Commit item)
    {
        // The removal helpers take a list of versions, so the single version is wrapped in one.
        List data = new ArrayList(1);
        data.add(item.getVersionData());
        ProcessUtils.removeMatching(requests, data);
        ProcessUtils.removeMatching(replies, data);
        ProcessUtils.removeMatching(deferred, data);
        ProcessUtils.removeMatchingKeys(errors, data);
    }

    public final void addRequest(Request request)
    {
        // With assertions on, an equal request may not be logged twice.
        assert !requests.contains(request);
        assert replies.size() <= requests.size() : "When there are pending sent requests, no new requests to be sent shall be defined.";
        requests.add(request);
    }

    public final void addDeferred(Commit item)
    {
        assert !deferred.contains(item);
        deferred.add(item);
    }

    public final void recordError(Request request, Throwable exception)
    {
        // HashMap keeps one error per request; a later error for an equal request replaces the
        // earlier one.
        errors.put(request, exception);
    }

    public final void addReplies(List replyList)
    {
        // Replies are appended as given, without checking for duplicates.
        replies.addAll(replyList);
    }

    public List getRequests()
    {
        return Collections.unmodifiableList(requests);
    }

    public List getReplies()
    {
        return Collections.unmodifiableList(replies);
    }

    public List getDeferred()
    {
        return Collections.unmodifiableList(deferred);
    }
}

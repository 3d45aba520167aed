package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nxwb.requests.Request;

/** The commits that must be synchronized. */
public final class CommitQueue {

    private final List commits = new LinkedList();

    /** @return true if there are pending commits, false otherwise. */
    public boolean hasPending() {
        return commits.size() > 0;
    }

    /**
     * Returns a snapshot of the pending commits in insertion order and empties the queue, so each
     * commit is handed out once.
     */
    public List drain() {
        List result = new ArrayList(commits);
        commits.clear();
        return result;
    }

    public void add(Request commit) {
        commits.add(commit);
    }
}

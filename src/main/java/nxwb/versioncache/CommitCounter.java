/*
 * Counts in-flight commits per node key. Absent keys read as zero, and a key is removed once its
 * count drops back to zero, so the map holds only positive counts.
 */
package nxwb.versioncache;

import java.util.HashMap;
import java.util.Map;

public class CommitCounter
{
    private final Map counts = new HashMap();

    public int getCount(String nodeKey)
    {
        // A missing key reads as zero rather than failing on a null Integer.
        return !counts.containsKey(nodeKey) ? 0 : ((Integer)counts.get(nodeKey)).intValue();
    }

    public void increment(String nodeKey)
    {
        int count = getCount(nodeKey);
        counts.put(nodeKey, Integer.valueOf(count + 1));
        assert count + 1 == getCount(nodeKey);
    }

    public void decrement(String nodeKey)
    {
        int count = getCount(nodeKey);
        assert count - 1 >= 0 : "commitCount should never be decremented to less than 0.";
        // Example: count 1 removes the key so it reads 0 again; count 3 stores 2.
        if(count - 1 == 0)
            counts.remove(nodeKey);
        else
            counts.put(nodeKey, Integer.valueOf(count - 1));
        assert count - 1 == getCount(nodeKey);
    }
}

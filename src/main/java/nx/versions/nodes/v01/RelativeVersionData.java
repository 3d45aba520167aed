package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.nodes.v01.Reference;

/**
 * The base a version is committed against: the version last received from the server, and the number of commits
 * made on top of it that are still waiting for their answer.
 */
public class RelativeVersionData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Reference relative;
    /**
     * Commits on top of relative still unanswered; 0 means none are pending.
     */
    private final int delta;

    /**
     * relative may be null; equals and hashCode treat two nulls as equal.
     */
    public RelativeVersionData(Reference relative, int delta) {
        this.relative = relative;
        this.delta = delta;
    }

    public Reference getRelative() {
        return relative;
    }

    public int getDelta() {
        return delta;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RelativeVersionData)) {
            return false;
        }
        RelativeVersionData other = (RelativeVersionData) obj;
        return delta == other.delta && (relative == null ? other.relative == null : relative.equals(other.relative));
    }

    @Override
    public int hashCode() {
        // Example: delta 2 with a null relative hashes to 62.
        return 31 * delta + (relative == null ? 0 : relative.hashCode());
    }

    @Override
    public String toString() {
        return "RelativeVersion [" + relative + ", delta " + delta + "]";
    }
}

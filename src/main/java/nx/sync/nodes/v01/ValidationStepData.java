/*
 * Pairs a committed version with the base it was made against and returns both through the
 * PendingVersion getters. Both fields are final and set only in the constructor, so a step never
 * changes after it is built and can be serialized as a unit.
 */
package nx.sync.nodes.v01;

import java.io.Serializable;

import app.sync.connections.PendingVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * One step of a batch of commits: a version and the base it was made against.
 */
public class ValidationStepData implements PendingVersion, Serializable {

    private static final long serialVersionUID = 1L;

    private final ChainedVersionData versionData;
    private final RelativeVersionData relativeData;

    public ValidationStepData(ChainedVersionData versionData, RelativeVersionData relativeData) {
        this.versionData = versionData;
        this.relativeData = relativeData;
    }

    @Override
    public ChainedVersionData getVersionData() {
        return versionData;
    }

    @Override
    public RelativeVersionData getRelativeData() {
        return relativeData;
    }
}

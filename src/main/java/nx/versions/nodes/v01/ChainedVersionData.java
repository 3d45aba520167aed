package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.domain.Valued;
import nx.core.nodes.v01.Reference;
import nx.persistence.ModifyingStatement;
import nx.versions.nodes.ChainedVersion;
import nxwb.statements.StatementFactory;

/**
 * A version of a node: the modifying statement that made it and its number in the chain of versions of the node.
 * Its id is also its uri, so a version can be referenced like a node.
 */
public class ChainedVersionData implements ChainedVersion, Valued, Addressable, Serializable {

    private static final long serialVersionUID = 1L;

    private final Addressable node;
    private final int versionNumber;
    private final String id;
    private final ModifyingStatement statement;
    private final ModifyingStatement undoStatement;

    public ChainedVersionData(Addressable node, int versionNumber, String id, ModifyingStatement statement) {
        this.node = node;
        this.versionNumber = versionNumber;
        this.id = id;
        this.statement = statement;
        // The undo statement is derived once here; a null statement, as in initial and undefined
        // versions, leaves both null.
        this.undoStatement = statement == null ? null : StatementFactory.createStatement(statement);
    }

    @Override
    public Addressable getNode() {
        return node;
    }

    @Override
    public int getVersionNumber() {
        return versionNumber;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The id doubles as the uri, so a version can be referenced like a node.
     */
    @Override
    public String getUri() {
        return id;
    }

    public Reference getVersionFile() {
        return GrammarFactory.referenceTo(id);
    }

    /**
     * getStatement, getDoStatement, getContent and getValue all return this same statement.
     */
    public ModifyingStatement getStatement() {
        return statement;
    }

    public ModifyingStatement getDoStatement() {
        return statement;
    }

    /** The statement that reverts this version. */
    public ModifyingStatement getUndoStatement() {
        return undoStatement;
    }

    public ModifyingStatement getContent() {
        return statement;
    }

    /** The statement a revert of this version validates and runs. */
    public ModifyingStatement getContext() {
        return undoStatement;
    }

    @Override
    public Object getValue() {
        return statement;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id counts: two versions with equal ids are equal whatever their node, number,
        // statement or subclass. The id must not be null, else equals and hashCode throw.
        return obj instanceof ChainedVersionData && id.equals(((ChainedVersionData) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Version [" + id + "]";
    }
}

/*
 * Carries a new chained version and the last version the client had received, for committing on a
 * versioned connection. execute checks the version, then hands both versions and a CommitCallback
 * built from this message and the RPC handler to commitVersion, so the reply goes through that
 * callback. getNode derives the target node from the version itself, so a message without a
 * version cannot report its node.
 */
package nx.remote.messages.v01;

import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.CommitMessage;
import app.sync.connections.VersionedConnection;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import nxwb.rpc.ResponseHandler;
import nxwb.util.Preconditions;

/**
 * Represents a commit of a new version.
 */
public class CommitMessageData extends AuthorizedRemoteNetworkMessage implements CommitMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The new version to be commited.
     */
    public ChainedVersionData version;

    /**
     * The last version received before commit.
     */
    public RelativeVersionData lastReceivedVersion;

    @Override
    public ChainedVersionData getVersion() {
        return this.version;
    }

    @Override
    public RelativeVersionData getLastReceivedVersion() {
        return this.lastReceivedVersion;
    }

    @Override
    public void execute(VersionedConnection versionedConnection, ResponseHandler rpcHandler) {
        // Checked at runtime because the constructor's assertions only run when enabled and the
        // no-argument constructor skips them entirely; lastReceivedVersion is not checked here.
        Preconditions.checkArgument( this.version != null, "Committed version must not be <null>." );
        versionedConnection.commitVersion( this.version, this.lastReceivedVersion,
            new CommitCallback( this, rpcHandler ) );
    }

    /**
     * @return message
     */
    @Override
    public String toString() {
        return "CommitMessage [version=" + this.version + ", lastReceivedVersion=" + this.lastReceivedVersion + "]";
    }

    /**
     * @param version new version
     * @param lastReceivedVersion last received version
     * @param pairKey unique key for session
     */
    public CommitMessageData(ChainedVersionData version, RelativeVersionData lastReceivedVersion, String pairKey) {
        super(pairKey);
        // Assertions fire only with -ea; they state that both versions are required.
        assert version != null;
        assert lastReceivedVersion != null;

        this.version = version;
        this.lastReceivedVersion = lastReceivedVersion;
    }

    /**
     * @deprecated Do not use, framework only.
     */
    @Deprecated
    public CommitMessageData() {
    }

    /**
     * Always modifying: a commit adds a version to the node.
     */
    @Override
    public boolean isModifying() {
        return true;
    }

    @Override
    public Reference getNode() {
        // Builds the reference from the version's own node through GrammarFactory.referenceOf;
        // with version null this throws NullPointerException.
        return GrammarFactory.referenceOf( this.version.getNode() );
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Includes the base class hash so the pair key is part of identity.
        int result = super.hashCode();
        result = prime * result + ( ( this.lastReceivedVersion == null ) ? 0 : this.lastReceivedVersion.hashCode() );
        result = prime * result + ( ( this.version == null ) ? 0 : this.version.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        // Base class state is compared first, then the exact class and both versions.
        if ( !super.equals( obj ) )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        CommitMessageData other = (CommitMessageData) obj;
        if ( this.lastReceivedVersion == null ) {
            if ( other.lastReceivedVersion != null )
                return false;
        } else if ( !this.lastReceivedVersion.equals( other.lastReceivedVersion ) )
            return false;
        if ( this.version == null ) {
            if ( other.version != null )
                return false;
        } else if ( !this.version.equals( other.version ) )
            return false;
        return true;
    }

}

/*
 * Read-only request for the versions of a node that came after a given version. execute creates an
 * empty response and passes it, with the RPC handler and this message, to a PullVersionsCallback
 * given to getVersionsSince, so the reply goes out through that callback rather than from execute.
 */
package nx.remote.messages.v01;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import app.sync.connections.VersionedConnection;
import nxwb.rpc.ResponseHandler;

/**
 * Message for requesting versions for an address, starting after the specified version.
 */
public class PullVersionsMessageData extends AuthorizedRemoteNetworkMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Node to pull newer versions for.
     */
    public Addressable forNode;

    /**
     * Last received version.
     */
    public Reference lastReceivedVersion;

    @Override
    public void execute(VersionedConnection versionedConnection, ResponseHandler rpcHandler) {
        PullVersionsResponseData response = new PullVersionsResponseData();
        versionedConnection.getVersionsSince( this.forNode, this.lastReceivedVersion, new PullVersionsCallback(
            this, response, rpcHandler, this ) );
    }

    /**
     * @param forNode for which address
     * @param lastReceivedVersion the last received version from server
     * @param pairKey unique key for session
     */
    public PullVersionsMessageData(Addressable forNode, Reference lastReceivedVersion, String pairKey) {
        super(pairKey);
        // Stored as given without checks, unlike CommitMessageData, which asserts its arguments.
        this.forNode = forNode;
        this.lastReceivedVersion = lastReceivedVersion;
    }

    /**
     * @deprecated Do not use, framework only.
     */
    @Deprecated
    public PullVersionsMessageData() {
    }

    @Override
    public Reference getNode() {
        // Converts the addressable to a Reference through GrammarFactory.referenceOf, so the node
        // is reported in the same form as in the other messages.
        return GrammarFactory.referenceOf( this.forNode );
    }

    @Override
    public boolean isModifying() {
        // Pulling only reads versions, so the message is non-modifying, unlike commit, post and
        // clear.
        return false;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Base class hash first, so the pair key counts, then forNode and lastReceivedVersion.
        int result = super.hashCode();
        result = prime * result + ( ( this.forNode == null ) ? 0 : this.forNode.hashCode() );
        result = prime * result + ( ( this.lastReceivedVersion == null ) ? 0 : this.lastReceivedVersion.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        // Base class state, then the exact class, then both fields, with null treated as equal to
        // null.
        if ( !super.equals( obj ) )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        PullVersionsMessageData other = (PullVersionsMessageData) obj;
        if ( this.forNode == null ) {
            if ( other.forNode != null )
                return false;
        } else if ( !this.forNode.equals( other.forNode ) )
            return false;
        if ( this.lastReceivedVersion == null ) {
            if ( other.lastReceivedVersion != null )
                return false;
        } else if ( !this.lastReceivedVersion.equals( other.lastReceivedVersion ) )
            return false;
        return true;
    }

    /**
     * @return debug string
     */
    @Override
    public String toString() {
        // Lists both fields but not the pair key held by the base class.
        return "PullVersionsMessageData [forNode=" + this.forNode + ", lastReceivedVersion=" + this.lastReceivedVersion
            + "]";
    }
}

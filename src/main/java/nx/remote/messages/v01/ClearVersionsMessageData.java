/*
 * Asks a versioned connection to remove old versions of one node, keeping noOfVersionsToKeep of
 * them. execute builds an empty response and passes it, with this message and the RPC handler, to
 * a ClearVersionsCallback given to removeOldVersions; execute itself sends nothing, so any reply
 * comes from that callback.
 */
package nx.remote.messages.v01;

import nx.core.nodes.v01.Reference;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import app.sync.connections.VersionedConnection;
import nxwb.rpc.ResponseHandler;

/**
 * Message for clearing multiple versions from a node.
 */
public class ClearVersionsMessageData extends AuthorizedRemoteNetworkMessage {

    private static final long serialVersionUID = 1L;

    public Reference node;

    public int noOfVersionsToKeep;

    @Override
    public void execute(VersionedConnection versionedConnection, ResponseHandler rpcHandler) {
        ClearVersionsResponseData response = new ClearVersionsResponseData();
        versionedConnection.removeOldVersions( this.node, this.noOfVersionsToKeep, new ClearVersionsCallback( this,
            response, rpcHandler ) );
    }

    /**
     * Reported as modifying, since removing versions changes the node's stored history.
     */
    @Override
    public boolean isModifying() {
        return true;
    }

    @Override
    public Reference getNode() {
        return this.node;
    }

    /**
     * @param pairKey key of the session pair
     * @param node node having its versions cleared
     * @param noOfVersionsToKeep number of versions to keep after clear
     */
    public ClearVersionsMessageData(String pairKey, Reference node, int noOfVersionsToKeep) {
        // The pair key goes to the authorized base class, whose state the super calls in equals
        // and hashCode include.
        super(pairKey);
        this.node = node;
        this.noOfVersionsToKeep = noOfVersionsToKeep;
    }

    /**
     * @deprecated do not use, for framework use only.
     */
    @Deprecated
    public ClearVersionsMessageData() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the base class hash so the pair key counts, then adds the count and the
        // node.
        int result = super.hashCode();
        result = prime * result + this.noOfVersionsToKeep;
        result = prime * result + ( ( this.node == null ) ? 0 : this.node.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        // Compares the base class state first, then requires the exact same class.
        if ( !super.equals( obj ) )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        ClearVersionsMessageData other = (ClearVersionsMessageData) obj;
        if ( this.noOfVersionsToKeep != other.noOfVersionsToKeep )
            return false;
        if ( this.node == null ) {
            if ( other.node != null )
                return false;
        } else if ( !this.node.equals( other.node ) )
            return false;
        return true;
    }
}

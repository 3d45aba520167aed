/*
 * Posts a serializable object to a node by appending it there as a new value. execute first
 * synchronizes the target node through a VersionedNetwork wrapping the connection, handing over a
 * PostSyncCallback. insertMessage builds the append statement and runs it with a
 * PostAttemptCallback that carries the remaining attempt count; when attempts reach zero it sends
 * a FAIL response instead.
 */
package nx.remote.messages.v01;

import java.io.Serializable;

import nx.core.NetworkGrammars;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.utils.NullChecks;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import app.sync.connections.VersionedConnection;
import nxwb.rpc.ResponseHandler;
import nxwb.sync.VersionedNetwork;
import nxwb.sync.VersionedNetworks;

/**
 * Message for posting objects to nodes.
 */
public class PostMessage extends AuthorizedRemoteNetworkMessage {

    private static final long serialVersionUID = 1L;

    public Serializable message;

    public Reference toNode;

    public String apiKey;

    @Override
    public void execute(VersionedConnection versionedConnection, ResponseHandler rpcHandler) {
        // The network is created once here and passed to the sync callback, so steps reached
        // through that callback can reuse the same instance.
        final VersionedNetwork network = VersionedNetworks.versionedNetwork( versionedConnection );
        network.synchronize( this.toNode, new PostSyncCallback( this, rpcHandler, network ) );
    }

    /**
     * attempts is a countdown: at 0 the insert is abandoned with a FAIL response; any other value
     * tries one append and passes the count on to PostAttemptCallback.
     */
    final void insertMessage(ResponseHandler rpcHandler, VersionedNetwork network, int attempts) {
        PostResponseData response = new PostResponseData();

        if (attempts == 0) {
            response.type = PostResponseData.ResponseType.FAIL;
            response.failMessage = new Exception( "Impossible to insert message node at destination." );
            rpcHandler.send( response );
        } else {
            // The message becomes an addressable value whose address is the target node's URI plus
            // "/msg", so a node with URI x gives x/msg.
            AddressableValue addressable = NullChecks.toAddressableValue( this.message, this.toNode.getUri() + "/msg",
                network );
            network.executeStatement( NetworkGrammars.createAppendGrammar().forNode( this.toNode ).append( addressable ),
                new PostAttemptCallback( this, response, rpcHandler, network, attempts ) );
        }
    }

    @Override
    public Reference getNode() {
        return this.toNode;
    }

    @Override
    public boolean isModifying() {
        return true;
    }

    /**
     * @param message object to post
     * @param toNode node to post object to
     * @param privateKey the key identifying this session's party
     * @param apiKey the api key to post to
     */
    public PostMessage(Serializable message, Reference toNode, String privateKey, String apiKey) {
        // privateKey is handed to the authorized base class, whose state the super calls in equals
        // and hashCode include.
        super(privateKey);
        assert message != null;
        assert toNode != null;
        assert privateKey != null;
        assert apiKey != null;

        this.message = message;
        this.toNode = toNode;
        this.apiKey = apiKey;
    }

    /**
     * @deprecated do not use, for framework use only.
     */
    @Deprecated
    public PostMessage() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Base class hash first, then apiKey, message and toNode; message relies on the posted
        // object's own hashCode.
        int result = super.hashCode();
        result = prime * result + ( ( this.apiKey == null ) ? 0 : this.apiKey.hashCode() );
        result = prime * result + ( ( this.message == null ) ? 0 : this.message.hashCode() );
        result = prime * result + ( ( this.toNode == null ) ? 0 : this.toNode.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( !super.equals( obj ) )
            return false;
        if ( this.getClass() != obj.getClass() )
            return false;
        PostMessage other = (PostMessage) obj;
        if ( this.apiKey == null ) {
            if ( other.apiKey != null )
                return false;
        } else if ( !this.apiKey.equals( other.apiKey ) )
            return false;
        if ( this.message == null ) {
            if ( other.message != null )
                return false;
        } else if ( !this.message.equals( other.message ) )
            return false;
        if ( this.toNode == null ) {
            if ( other.toNode != null )
                return false;
        } else if ( !this.toNode.equals( other.toNode ) )
            return false;
        return true;
    }
}

/*
 * Older form of the realm creation request, holding a title, a key and an enum realm kind as
 * public fields. It implements only the base realm management message type; the v02 class of the
 * same name can convert it through fromV01.
 */
package nx.remote.messages.realm.v01;

import nx.remote.NxRemote;
import nx.remote.messages.realm.RealmManagementMessage;

public class RequestRealmMessageData implements RealmManagementMessage {

    private static final long serialVersionUID = 1L;
    /**
     * Title of the new realm.
     */
    public String title;

    /**
     * Key of the realm.
     */
    public String key;

    /**
     * Kind of realm.
     */
    public NxRemote.RealmKind realmKind;

    /**
     * @deprecated do not use, for framework use only.
     */
    @Deprecated
    public RequestRealmMessageData() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Combines key, realm kind and title in that order with the usual multiply-by-31 scheme; a
        // null field adds 0, so objects that are equal under equals hash alike.
        result = prime * result + ( ( key == null ) ? 0 : key.hashCode() );
        result = prime * result + ( ( realmKind == null ) ? 0 : realmKind.hashCode() );
        result = prime * result + ( ( title == null ) ? 0 : title.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        RequestRealmMessageData other = (RequestRealmMessageData) obj;
        if ( key == null ) {
            if ( other.key != null )
                return false;
        } else if ( !key.equals( other.key ) )
            return false;
        // Realm kind is an enum, so a reference comparison is enough and also treats two nulls as
        // equal.
        if ( realmKind != other.realmKind )
            return false;
        if ( title == null ) {
            if ( other.title != null )
                return false;
        } else if ( !title.equals( other.title ) )
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RequestRealmMessageData [title=" + title + ", key=" + key + ", realmKind=" + realmKind + "]";
    }

}

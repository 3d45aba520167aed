/*
 * Current realm creation request, exposing the title and a string realm kind through the
 * RequestRealmMessage interface. Messages in the older v01 form are recognised with isV01 and
 * converted by fromV01, which maps the enum kind to a lowercase string. equals and hashCode
 * compare all three fields, so a converted message equals one built directly with the same values.
 */
package nx.remote.messages.realm.v02;

import nx.remote.NxRemote;
import nx.remote.messages.realm.RequestRealmMessage;

public class RequestRealmMessageData implements RequestRealmMessage {

    private static final long serialVersionUID = 1L;

    public String key;
    public String title;
    public String realmKind;

    /**
     * @param obj message to test
     *
     * @return true if obj could be used as v01 realm message
     */
    public static boolean isV01(Object obj) {
        // An instanceof test, so null returns false and subclasses of the v01 class also pass.
        return obj instanceof nx.remote.messages.realm.v01.RequestRealmMessageData;
    }

    /**
     * @param orig old message
     *
     * @return translate the old message to the current one
     */
    public static RequestRealmMessageData fromV01(nx.remote.messages.realm.v01.RequestRealmMessageData orig) {
        String kind;
        // Maps each supported enum constant to its string, e.g. RealmKind.TEMP becomes "temp"; a
        // null realmKind throws NullPointerException here, since equals is called on it.
        if ( orig.realmKind.equals( NxRemote.RealmKind.POSTBOX ) ) {
            kind = "postbox";
        } else if ( orig.realmKind.equals( NxRemote.RealmKind.PRIVATE ) ) {
            kind = "private";
        } else if ( orig.realmKind.equals( NxRemote.RealmKind.TEMP ) ) {
            kind = "temp";
        } else {
            // Any other enum constant stops the conversion rather than sending an unknown kind.
            throw new IllegalStateException( "Unsupported realm kind: " + orig.realmKind );
        }
        // Key and title are passed unchanged; the constructor takes key before title.
        return new RequestRealmMessageData( orig.key, orig.title, kind );
    }

    /*
     * (non-Javadoc)
     * @see nx.remote.messages.realm.RequestRealmMessage#getTitle()
     */
    @Override
    public String getTitle() {
        return title;
    }

    /*
     * (non-Javadoc)
     * @see nx.remote.messages.realm.RequestRealmMessage#getRealmKind()
     */
    @Override
    public String getRealmKind() {
        return realmKind;
    }

    /**
     * @deprecated for framework use only
     */
    @Deprecated
    public RequestRealmMessageData() {
    }

    /**
     * @param key key of the realm
     * @param title title of the realm
     * @param realmKind kind of the realm
     */
    public RequestRealmMessageData(String key, String title, String realmKind) {
        // Stores the references as given without checks, so any of the three may be null; equals
        // and hashCode handle nulls.
        this.key = key;
        this.title = title;
        this.realmKind = realmKind;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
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
        // String comparison here, unlike the enum reference test in v01.
        if ( realmKind == null ) {
            if ( other.realmKind != null )
                return false;
        } else if ( !realmKind.equals( other.realmKind ) )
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
        return "RequestRealmMessageData [key=" + key + ", title=" + title + ", realmKind=" + realmKind + "]";
    }

}

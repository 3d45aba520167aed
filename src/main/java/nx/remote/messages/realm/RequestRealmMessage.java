package nx.remote.messages.realm;

/**
 * Request for a new realm creation.
 */
public interface RequestRealmMessage extends RealmManagementMessage {
    /**
     * @return title of realm
     */
    public abstract String getTitle();

    /**
     * @return kind of realm
     */
    public abstract String getRealmKind();
}

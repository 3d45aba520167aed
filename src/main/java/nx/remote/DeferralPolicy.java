package nx.remote;

import app.session.tokens.AccessPolicies;

/**
 * A deferral policy encapsulates the deferral behavior of a connection.
 */
public interface DeferralPolicy
{
    /**
     * Shared instances. WrappedConnection reads both flags once in its constructor, so a policy
     * cannot change how an existing connection defers.
     */
    DeferralPolicy IMMEDIATE = AccessPolicies.readOnlyPolicy();
    DeferralPolicy DEFER_READS = AccessPolicies.writePolicy();
    DeferralPolicy DEFER_WRITES = AccessPolicies.readPolicy();    
    DeferralPolicy DEFER_ALL = AccessPolicies.readWritePolicy();
    
    /**
     * Returns <code>true</code> if and only if write operations are deferred.
     */
    public boolean isDeferringWrites();
    
    /**
     * Returns <code>true</code> if and only if read operations are deferred.
     */
    public boolean isDeferringReads();
}

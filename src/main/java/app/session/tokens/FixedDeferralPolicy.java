package app.session.tokens;

import nx.remote.DeferralPolicy;

/**
 * Assigns the same deferral policy to all operations.
 *
 */
public class FixedDeferralPolicy implements DeferralPolicy {

    /**
     * Both values are fixed for the lifetime of the policy.
     */
    private final boolean deferWrites;
    private final boolean deferReads;

    /**
     * Initializes the policy with the considered deferrals
     *
     * @param deferWrites if writes should be deferred
     * @param deferReads  if reads should be deferred
     */
    public FixedDeferralPolicy(boolean deferWrites, boolean deferReads) {
        // The order is writes first, then reads; the factory methods in AccessPolicies depend on
        // it.
        this.deferWrites = deferWrites;
        this.deferReads = deferReads;
    }

    /**
     * @see nx.remote.DeferralPolicy#isDeferringWrites()
     */
    @Override
    public boolean isDeferringWrites() {
        return deferWrites;
    }

    /**
     * @see nx.remote.DeferralPolicy#isDeferringReads()
     */
    @Override
    public boolean isDeferringReads() {
        return deferReads;
    }
}

package app.session.tokens;

import app.session.addressing.Addresses;
import nx.remote.DeferralPolicy;

/**
 * Utility class that contains factory methods for the default deferral policies.
 *
 */
public class AccessPolicies {

    /**
     * DefaultTokenStore normalizes every key through this method, so stored and looked-up URIs
     * match.
     */
    static String normalizeKey(String key) {
        return Addresses.normalize(key);
    }

    /** Creates a read-only deferral policy. */
    public static DeferralPolicy readOnlyPolicy() {
        // Arguments are (deferWrites, deferReads): read-only defers neither, read-write defers
        // both.
        return new FixedDeferralPolicy(false, false);
    }

    /** Creates a read-write deferral policy. */
    public static DeferralPolicy readWritePolicy() {
        return new FixedDeferralPolicy(true, true);
    }

    public static DeferralPolicy readPolicy() {
        // Defers writes only.
        return new FixedDeferralPolicy(true, false);
    }

    public static DeferralPolicy writePolicy() {
        // Defers reads only.
        return new FixedDeferralPolicy(false, true);
    }
}

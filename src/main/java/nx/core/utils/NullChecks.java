package nx.core.utils;

import nx.core.Addressable;
import nx.core.GrammarFactory;
import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nxwb.sync.VersionedNetwork;

/**
 * Helpers for nodes which may be wrapped with an address.
 */
public class NullChecks {

    /** The value of an AddressableValue or TemporaryAddressableDecorator, else the node itself. */
    public static Object unwrap(Object node) {
        // Unwraps one level only; a wrapper inside a wrapper comes back still wrapped.
        if (node instanceof AddressableValue) {
            return ((AddressableValue) node).getValue();
        }
        if (node instanceof TemporaryAddressableDecorator) {
            return ((TemporaryAddressableDecorator) node).getValue();
        }
        return node;
    }

    /** The replacement, wrapped with the address of the original if the original was wrapped. */
    public static Object rewrap(Object original, Object replacement) {
        if (original instanceof AddressableValue) {
            // An AddressableValue always rewraps, even when the replacement has an address of its
            // own.
            return new AddressableValue(((Addressable) original).getUri(), replacement);
        }
        // A temporary address is kept only when the replacement brings none of its own.
        if (original instanceof TemporaryAddressableDecorator && !(replacement instanceof Addressable)) {
            return new TemporaryAddressableDecorator(((Addressable) original).getUri(), replacement);
        }
        return replacement;
    }

    /** The value at the uri, or at the uri followed by a number if the network already defines the uri. */
    public static AddressableValue toAddressableValue(Object value, String uri, VersionedNetwork network) {
        String address = uri;
        // Tries uri, then uri1, uri2 and so on until the network leaves one undefined; e.g. with
        // uri and uri1 taken, the result is uri2.
        for (int i = 1; (Boolean) GrammarFactory.createMatchGrammar().matching(GrammarFactory.referenceTo(address))
                .isDefined().evaluate(network); i++) {
            address = uri + i;
        }
        // The value is unwrapped first, so any old address it carried is dropped.
        return new AddressableValue(address, unwrap(value));
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}

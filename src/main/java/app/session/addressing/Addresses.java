package app.session.addressing;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for node addresses (URIs).
 */
public class Addresses {

    /** The address without surrounding blanks and trailing slashes. */
    public static String normalize(String uri) {
        String result = uri.trim();
        // Strips every trailing slash, so "a//" becomes "a" and "///" becomes empty.
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** The addresses above the given one (the bare host is none), the nearest parent last. */
    public static List parents(String uri) {
        String address = normalize(uri);
        int start = address.indexOf("://");
        int host = start < 0 ? 0 : address.indexOf('/', start + 3);
        List parents = new ArrayList();
        for (int i = address.indexOf('/', start < 0 ? 0 : start + 3); i >= 0; i = address.indexOf('/', i + 1)) {
            if (i > 0 && i != host) {
                parents.add(address.substring(0, i));
            }
        }
        return parents;
    }
}

package nxwb.serial;

import java.util.Set;

import nxwb.client.Filter;

/**
 * Accepts objects whose class name is in the given set.
 */
final class ClassNameMatcher implements Filter {

    final Set names;

    ClassNameMatcher(Set names) {
        this.names = names;
    }

    @Override
    public boolean accepts(Object value) {
        // Exact runtime class names are compared, so subclasses of an allowed type are rejected
        // and a null value throws.
        return names.contains(value.getClass().getName());
    }
}

/*
 * Guards for arguments, state and references that either let the value through or throw
 * NullPointerException, IllegalArgumentException or IllegalStateException. The null checks return
 * the reference, so a caller can check and assign in one expression. checkName and checkExpression
 * never throw: they turn blank text into null, and checkReference is a null check with its own
 * message.
 */
package nxwb.util;

import one.core.nodes.OneTypedReference;

/**
 * Checks of arguments and state; a failed check throws.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        return checkNotNull(reference, "Value must not be <null>.");
    }

    public static <T> T checkNotNull(T reference, String message, Object... arguments) {
        if (reference == null) {
            // The message is a String.format pattern, and it is only formatted with the arguments
            // when the check fails.
            throw new NullPointerException(String.format(message, arguments));
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        checkArgument(expression, "Illegal argument.");
    }

    public static void checkArgument(boolean expression, String message, Object... arguments) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(message, arguments));
        }
    }

    public static void checkState(boolean expression) {
        checkState(expression, "Illegal state.");
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            // Unlike the other checks, this message is used exactly as given, with no formatting.
            throw new IllegalStateException(message);
        }
    }

    /** The name, or null if it is empty. */
    public static String checkName(String name) {
        // Whitespace-only text counts as empty, so "  " gives null, while " a " is returned as it
        // is, untrimmed.
        return name == null || name.trim().isEmpty() ? null : name;
    }

    /** The expression, or null if it is empty. */
    public static String checkExpression(String expression) {
        return checkName(expression);
    }

    public static OneTypedReference checkReference(OneTypedReference reference) {
        return checkNotNull(reference, "Reference must not be <null>.");
    }
}

/*
 * Emptiness checks that accept null, plus a plain-text stack trace formatter.
 */
package hik.pm.frame.gaia.utils;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        // Only null or zero length counts as empty; a string of spaces does not.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * One frame a line, as "at Class.method(File:line)".
     */
    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            // Each frame gets four leading spaces and a trailing newline, including the last; an
            // empty array gives "".
            builder.append("    at ").append(element).append("\n");
        }
        return builder.toString();
    }
}

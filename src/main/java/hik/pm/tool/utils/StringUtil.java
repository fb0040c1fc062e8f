/*
 * Builds random strings by drawing each character independently, with SecureRandom, from the 62
 * letters and digits, or from 95 characters once the 33 punctuation marks and space are added.
 */
package hik.pm.tool.utils;

import java.security.SecureRandom;

public class StringUtil {
    private StringUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String randomString(int length, boolean containsSpecial) {
        String values = "abcdefghijklmnopqrstuvwxyz";
        values += "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        values += "0123456789";
        if (containsSpecial) {
            values += "`~!@#$%^&*()_+-={}[];':\"\\|,./<>? ";
        }
        StringBuilder resultBuilder = new StringBuilder();
        SecureRandom rng = new SecureRandom();
        // A length of zero or less returns ""; nothing ensures that any character class actually
        // appears.
        for (int i = 0; i < length; ++i) {
            resultBuilder.append(values.charAt(rng.nextInt(values.length())));
        }
        return resultBuilder.toString();
    }
}

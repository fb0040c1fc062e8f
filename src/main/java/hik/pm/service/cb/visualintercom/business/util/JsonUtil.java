/*
 * Turns any string into text that can sit between double quotes in hand-built JSON, returning an
 * empty string for null.
 */
package hik.pm.service.cb.visualintercom.business.util;

/**
 * Escapes user text (device, button, room and scene names) for a JSON string literal built by
 * hand: quotes, backslashes and control characters.
 */
public class JsonUtil {
    public static String escapeJson(String text) {
        if (text == null) {
            return "";
        }
        // Eight spare characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}

/*
 * Formats bytes as comma-terminated hex, five chars per byte, so {0x0A, (byte)0xFF} becomes
 * "0x0A,0xFF," and null gives an empty string.
 */
package hik.pm.business.entrancecard.model;

public class ByteUtil {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static String toHexList(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 5];
        for (int i = 0; i < bytes.length; i++) {
            // Masking drops sign extension, so (byte)0xFF becomes 255 rather than -1 and both
            // table lookups stay in range.
            int v = bytes[i] & 0xFF;
            hexChars[i * 5] = '0';
            hexChars[i * 5 + 1] = 'x';
            hexChars[i * 5 + 2] = HEX_CHARS[v >>> 4];
            hexChars[i * 5 + 3] = HEX_CHARS[v & 0x0F];
            hexChars[i * 5 + 4] = ',';
        }
        return new String(hexChars);
    }

}

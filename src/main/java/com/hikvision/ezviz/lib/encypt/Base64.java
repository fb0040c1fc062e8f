/*
 * Converts between bytes and Base64 text with the standard alphabet. encode packs each 3 bytes
 * into four 6-bit indices, pads a final 1 or 2 bytes with "==" or "=", and inserts a space after
 * every 60 characters. decode skips whitespace and control characters found where a group would
 * start. It turns each four-character group into up to three bytes and stops at the first group
 * that holds padding.
 */
package com.hikvision.ezviz.lib.encypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] bytes) {
        int i = 0;

        // cycle through each x 3 bytes, converting to x4 bytes
        StringBuffer sb = new StringBuffer((bytes.length * 3) / 2);
        int n = 0;
        for ( ; i <= bytes.length - 3 ; i += 3) {
            // The & 0xff masks keep negative bytes from sign-extending into the upper bits. For
            // example, bytes 0xFF,0x00,0x00 give l=0xFF0000, whose indices 63,48,0,0 encode as
            // "/wAA".
            int l = (bytes[i] & 0xff) << 16 | (bytes[i + 1] & 0xff) << 8 | (bytes[i + 2] & 0xff);

            sb.append(alphabet[(l >> 18) & 0x3f]);
            sb.append(alphabet[(l >> 12) & 0x3f]);
            sb.append(alphabet[(l >> 6) & 0x3f]);
            sb.append(alphabet[l & 0x3f]);
            // insert a space after every 15 groups
            if (n++ >= 14) {
                n = 0;
                sb.append(" ");
            }
        }

        // What is left after the loop decides the padding. With 3 bytes, i=3 equals j and nothing
        // is added. With 4 bytes, i=3 is j-1, giving two characters and "==". With 5 bytes, i=3 is
        // j-2, giving three characters and "=".
        int j = bytes.length;
        if (i == j - 2) {
            int i1 = (bytes[i] & 0xff) << 16 | (bytes[(i + 1)] & 0xff) << 8;

            sb.append(alphabet[(i1 >> 18) & 0x3f]);
            sb.append(alphabet[(i1 >> 12) & 0x3f]);
            sb.append(alphabet[(i1 >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == j - 1) {
            int i1 = (bytes[i] & 0xff) << 16;
            sb.append(alphabet[(i1 >> 18) & 0x3f]);
            sb.append(alphabet[(i1 >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }

    /**
     * Maps A–Z to 0–25, a–z to 26–51 and digits to 52–61. For example, 'c' gives 28 and '5' gives
     * 57. Padding gives 0, so a padded group still forms a full 24-bit value.
     */
    private static int decodeChar(char ch) {
        if ((ch >= 'A') && (ch <= 'Z')) {
            return ch - 'A';
        }
        if ((ch >= 'a') && (ch <= 'z')) {
            return ch - 'a' + 26;
        }
        if ((ch >= '0') && (ch <= '9')) {
            return ch - '0' + 26 + 26;
        }
        switch (ch) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
        }
        throw new RuntimeException("unexpected code: " + ch);
    }

    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException e) {
            throw new RuntimeException("incomplete group in input", e);
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decodedBytes;
    }

    private static void decodeTo(String s,
                                 OutputStream out) throws IOException {

        for (int i = 0, len = s.length(); ; ) {
            // Any char at or below the space character, including newlines, is skipped, but only
            // between groups. Inside a group, decodeChar throws on it.
            if ((i < len) && (s.charAt(i) <= ' ')) {
                i++;
            } else {
                if (i == len)
                    break;

                int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));

                out.write((tri >> 16) & 0xff);
                // Padding in the third character means the group carried one byte, and in the
                // fourth character two bytes. Decoding ends there and ignores any later input.
                if (s.charAt(i + 2) == '=')
                    break;
                out.write((tri >> 8) & 0xff);
                if (s.charAt(i + 3) == '=')
                    break;
                out.write(tri & 0xff);
                i += 4;
            }
        }
    }
}

/*
 * Checks whether text fits the GB2312 character set in two ways. isGb2312 encodes each char on its
 * own and tests the resulting byte pair against the lead- and trail-byte ranges below.
 * isGb2312Encodable simply asks the JDK encoder whether the whole string encodes. Both print and
 * swallow coding errors.
 */
package hik.pm.business.isapialarmhost.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class GB2312 {
    public static boolean isGb2312(String str) {
        // Null or empty text counts as GB2312.
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            boolean isGbk = false;
            char[] chars = str.toCharArray();
            byte[] bytes;
            char[] charArray = chars;
            int length = chars.length;

            // The loop stops at the first char that fails, and isGbk holds the last verdict, so
            // true means every char passed. For 'A' the result is one byte, 65, which passes. For
            // '中' the bytes are 214 and 208; 214 falls in the 208–223 branch and 208 is within
            // 161–254, so it passes.
            for (int index = 0; index < length; ++index) {
                char aChar = charArray[index];
                try {
                    // If the platform lacks GB2312, any non-empty text is reported as not GB2312.
                    bytes = ("" + aChar).getBytes("GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return false;
                }

                if (bytes.length == 1) {
                    // only ASCII is one byte in GB2312; the euro sign and the '?' written for an
                    // unmappable char are not
                    isGbk = aChar < 128 && aChar != 8364;
                } else if (bytes.length == 2) {
                    // Masking with 255 turns Java's signed bytes into the unsigned range 0–255
                    // that the tables use.
                    int highByte = bytes[0] & 255;
                    int lowByte = bytes[1] & 255;
                    if (highByte >= 161 && highByte <= 169) {
                        isGbk = isValidGbPair(highByte, lowByte);
                    }
                    else if (highByte >= 176 && highByte <= 191) {
                        isGbk = isValidGbByte(lowByte);
                    }
                    else if (highByte >= 192 && highByte <= 207) {
                        isGbk = isValidGbByte(lowByte);
                    }
                    else if (highByte >= 208 && highByte <= 223) {
                        isGbk = isValidGbPairExt(highByte, lowByte);
                    }
                    else if (highByte >= 224 && highByte <= 239) {
                        isGbk = isValidGbByte(lowByte);
                    }
                    else if (highByte >= 240 && highByte <= 247) {
                        isGbk = isValidGbByte(lowByte);
                    }
                    else {
                        // A high byte from 170 to 175, or above 247, is rejected.
                        isGbk = false;
                    }
                }
                else {
                    isGbk = false;
                }

                if (!isGbk) {
                    break;
                }
            }

            return isGbk;
        }
    }

    public static boolean isGb2312Encodable(String str) {
        try {
            Charset GB2312 = Charset.forName("GB2312");
            // A new encoder reports unmappable chars by throwing CharacterCodingException rather
            // than replacing them, which turns into false. Null text throws at toCharArray.
            GB2312.newEncoder().encode(CharBuffer.wrap(str.toCharArray()));
            return true;
        } catch (CharacterCodingException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Accepts any trail byte from 161 to 254, the full trail range used for the rows that are not
     * checked one by one.
     */
    private static boolean isValidGbByte(int lowByte) {
        return lowByte >= 161 && lowByte <= 254;
    }

    /**
     * For high bytes 161 to 169, each row has its own allowed trail ranges; row 162, for example,
     * allows three separate runs.
     */
    private static boolean isValidGbPair(int highByte, int lowByte) {
        switch (highByte) {
            case 161:
                return lowByte >= 161 && lowByte <= 254;
            case 162:
                return lowByte >= 177 && lowByte <= 226 || lowByte >= 229 && lowByte <= 238 || lowByte >= 241 && lowByte <= 252;
            case 163:
                return lowByte >= 161 && lowByte <= 254;
            case 164:
                return lowByte >= 161 && lowByte <= 243;
            case 165:
                return lowByte >= 161 && lowByte <= 246;
            case 166:
                return lowByte >= 161 && lowByte <= 184 || lowByte >= 193 && lowByte <= 216;
            case 167:
                return lowByte >= 161 && lowByte <= 193 || lowByte >= 209 && lowByte <= 241;
            case 168:
                return lowByte >= 161 && lowByte <= 186 || lowByte >= 197 && lowByte <= 233;
            case 169:
                return lowByte >= 164 && lowByte <= 239;
            default:
                return false;
        }
    }

    private static boolean isValidGbPairExt(int highByte, int lowByte) {
        // High byte 215 stops at trail byte 249; the other rows in 208–223 allow up to 254.
        return highByte == 215 ? lowByte >= 161 && lowByte <= 249 : lowByte >= 161 && lowByte <= 254;
    }


}

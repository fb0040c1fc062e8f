/*
 * Offers two ways to test whether text fits GB2312. isGb2312Only encodes one character at a time
 * and checks each two-byte result against per-lead-byte trail ranges in its helper tables.
 * canEncodeGb2312 simply asks the JDK encoder whether the whole string encodes.
 */
package hik.pm.service.adddevice.presentation.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class GB2312 {

    /**
     * Null or empty input counts as valid. Any character that fails its check returns false at
     * once, so reaching the end means every character passed.
     */
    public static boolean isGb2312Only(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }

        boolean result = false;
        char[] array = s.toCharArray();
        for (char c : array) {
            byte[] bs;
            try {
                // String.getBytes replaces an unmappable character with the charset's replacement
                // bytes instead of throwing, so such characters come back as a single byte and are
                // caught by the check below.
                bs = ("" + c).getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                return false;
            }
            if (bs.length == 1) {
                // ASCII
                // '€'(GBK扩展字符) 这个字符是单字节，但是不在ASCII表，识别出来有问题，特殊处理
                if (c >= 0x80 || c == '€') {
                    result = false;
                } else {
                    result = true;
                }
            } else if (bs.length == 2) {
                // Masking turns the signed bytes into 0..255 so the range comparisons work; for
                // example, byte -80 becomes 0xB0.
                int b1 = bs[0] & 0xFF;
                int b2 = bs[1] & 0xFF;
                if (b1 >= 0xA1 && b1 <= 0xA9) {
                    // 标点符号
                    result = isValidGb2312Pair(b1, b2);
                } else if (b1 >= 0xB0 && b1 <= 0xBF) {
                    // 一级汉字的部分区域
                    result = isValidTrailByte(b2);
                } else if (b1 >= 0xC0 && b1 <= 0xCF) {
                    // 一级汉字的部分区域
                    result = isValidTrailByte(b2);
                } else if (b1 >= 0xD0 && b1 <= 0xDF) {
                    result = isValidExtendedPair(b1, b2);
                } else if (b1 >= 0xE0 && b1 <= 0xEF) {
                    // 二级汉字的部分区域
                    result = isValidTrailByte(b2);
                } else if (b1 >= 0xF0 && b1 <= 0xF7) {
                    // 二级汉字的部分区域
                    result = isValidTrailByte(b2);
                } else {
                    // Lead bytes outside the listed ranges, such as 0xAA through 0xAF or 0xF8 and
                    // above, are rejected.
                    result = false;
                }
            } else {
                // Encodings longer than two bytes are rejected.
                return false;
            }
            if (!result) {
                return false;
            }
        }

        return result;
    }

    /**
     * Uses a fresh encoder, whose default action reports unmappable input as an exception, so
     * false means some character has no GB2312 form. Empty input gives true, and null input
     * throws.
     */
    public static boolean canEncodeGb2312(String str) {
        Charset chgb = Charset.forName("GB2312");
        CharsetEncoder encode = chgb.newEncoder();
        try {
            encode.encode(CharBuffer.wrap(str.toCharArray()));

            return true;
        } catch (CharacterCodingException e) {
            e.printStackTrace();

            return false;
        }
    }

    private static boolean isValidTrailByte(int b2) {
        return b2 >= 0xA1 && b2 <= 0xFE;
    }

    /**
     * Rows whose case falls through via break, and any lead byte without a case, end at false.
     */
    private static boolean isValidGb2312Pair(int b1, int b2) {
        switch (b1) {
            case 0xA1:
                return b2 >= 0xA1 && b2 <= 0xFE;
            case 0xA2:
                if ((b2 >= 0xB1 && b2 <= 0xE2) || (b2 >= 0xE5 && b2 <= 0xEE) ||
                        (b2 >= 0xF1 && b2 <= 0xFC)) {
                    return true;
                }
                break;
            case 0xA3:
                return isValidTrailByte(b2);
            case 0xA4:
                return b2 >= 0xA1 && b2 <= 0xF3;
            case 0xA5:
                return b2 >= 0xA1 && b2 <= 0xF6;
            case 0xA6:
                return (b2 >= 0xA1 && b2 <= 0xB8) || (b2 >= 0xC1 && b2 <= 0xD8);
            case 0xA7:
                if ((b2 >= 0xA1 && b2 <= 0xC1) || (b2 >= 0xD1 && b2 <= 0xF1)) {
                    return true;

                }
                break;
            case 0xA8:
                if ((b2 >= 0xA1 && b2 <= 0xBA) || (b2 >= 0xC5 && b2 <= 0xE9)) {
                    return true;
                }
                break;
            case 0xA9:
                return b2 >= 0xA4 && b2 <= 0xEF;
        }
        return false;
    }

    /**
     * Row 0xD7 has a narrower trail range than the other rows: 0xD7 with 0xFA is rejected, while
     * 0xD6 with 0xFA is accepted.
     */
    private static boolean isValidExtendedPair(int b1, int b2) {
        switch (b1) {
            case 0xD7:
                return b2 >= 0xA1 && b2 <= 0xF9;
            default:
                return b2 >= 0xA1 && b2 <= 0xFE;
        }
    }
}

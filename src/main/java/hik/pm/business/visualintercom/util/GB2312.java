/*
 * Checks whether a string fits the GB2312 character set in two ways. isGB2312Text encodes each
 * char alone with the platform GB2312 charset, then checks the byte count and byte ranges with
 * three private range helpers, and stops at the first char that fails. canEncodeGB2312 only asks a
 * fresh CharsetEncoder to encode the whole text and reports whether it threw. Neither method keeps
 * state.
 */
package hik.pm.business.visualintercom.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class GB2312 {
    public static boolean isGB2312Text(String text) {
        boolean isGB2312 = false;
        // Null or empty input counts as valid, so true is returned without encoding anything.
        if (TextUtils.isEmpty(text)){
            return true;
        }
        char [] chars = text.toCharArray();
        // Each UTF-16 char is encoded on its own, so the two halves of a surrogate pair are tested
        // separately rather than as one code point.
        for (char aChar : chars) {
            byte[] bytes;
            try {
                bytes = String.valueOf(aChar).getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            // A one-byte result passes only for chars below 0x80; for example, 'A' (0x41) is
            // accepted.
            if (bytes.length == 1) {
                // A non-ASCII char that gives one byte (the euro sign, or the '?' written for an
                // unmappable char) is rejected.
                if(aChar >= 0x80 || aChar == '€'){
                    isGB2312 = false;
                }else{
                    isGB2312 = true;
                }
            } else if (bytes.length == 2) {
                // Masking with 0xFF turns the signed Java byte into 0..255 so the hex range checks
                // compare correctly; without it a byte such as 0xB0 would read as -80.
                int firstByte = 0x00FF & (bytes[0]);
                int secondByte = 0x00FF & (bytes[1]);
                // Lead bytes outside the ranges below are rejected.
                if (firstByte >= 0xA1 && firstByte <= 0xA9) {
                    // Leads 0xA1–0xA9 use per-lead trail windows; for example, lead 0xA2 with
                    // trail 0xE3 fails because it lies between the 0xB1–0xE2 and 0xE5–0xEE
                    // windows.
                    isGB2312 = isValidLeadTrailPair(firstByte, secondByte);
                } else if (firstByte >= 0xB0 && firstByte <= 0xBF) {
                    // Leads in 0xB0–0xF7 outside the 0xD0–0xDF block accept any trail from 0xA1 to
                    // 0xFE.
                    isGB2312 = isValidTrailByte(secondByte);
                } else if (firstByte >= 0xC0 && firstByte <= 0xCF) {
                    isGB2312 = isValidTrailByte(secondByte);
                } else if (firstByte >= 0xD0 && firstByte <= 0xDF) {
                    // In 0xD0–0xDF only lead 0xD7 has a shorter trail range, which
                    // isValidHanziPair applies.
                    isGB2312 = isValidHanziPair(firstByte, secondByte);
                } else if (firstByte >= 0xE0 && firstByte <= 0xEF) {
                    isGB2312 = isValidTrailByte(secondByte);
                } else if (firstByte >= 0xF0 && firstByte <= 0xF7) {
                    isGB2312 = isValidTrailByte(secondByte);
                } else {
                    isGB2312 = false;
                }
            } else {
                // Any encoded length other than one or two bytes is rejected.
                isGB2312 = false;
            }
            // Breaking on the first failure leaves isGB2312 false; if the loop finishes, every
            // char passed and the last verdict is true.
            if (!isGB2312){
                break;
            }
        }
        return isGB2312;
    }

    public static boolean canEncodeGB2312(String text){
        boolean canEncodeGB2312 = true;
        // newEncoder starts with REPORT for malformed and unmappable input, so such a char makes
        // encode throw and the method returns false; text must be non-null, and an empty string
        // gives true.
        try {
            Charset.forName("GB2312")
                    .newEncoder()
                    .encode(CharBuffer.wrap(text.toCharArray()));
        } catch (CharacterCodingException e) {
            e.printStackTrace();
            canEncodeGB2312 = false;
        }
        return canEncodeGB2312;
    }

    private static boolean isValidTrailByte(int byteValue) {
        boolean valid = false;
        // The range is inclusive, so 0xA1 and 0xFE pass while 0xA0 and 0xFF fail.
        if (byteValue >= 0xA1 && byteValue <= 0xFE){
            valid = true;
        }
        return valid;
    }

    private static boolean isValidLeadTrailPair(int firstByteValue, int secondByteValue) {
        boolean valid = false;
        // The only caller passes leads 0xA1–0xA9, and each has a case here, so the default branch
        // does not run from isGB2312Text.
        switch (firstByteValue) {
            case 0xA1: {
                if (secondByteValue >= 0xA1 && secondByteValue <= 0xFE){
                    valid = true;
                }
                break;
            }
            case 0xA2: {
                if ((secondByteValue >= 0xB1 && secondByteValue <= 0xE2) ||
                        (secondByteValue >= 0xE5 && secondByteValue <= 0xEE) ||
                        (secondByteValue >= 0xF1 && secondByteValue <= 0xFC)){
                    valid = true;
                }
                break;
            }
            case 0xA3: {
                if (secondByteValue >= 0xA1 && secondByteValue <= 0xFE){
                    valid = true;
                }
                break;
            }
            case 0xA4: {
                if (secondByteValue >= 0xA1 && secondByteValue <= 0xF3){
                    valid = true;
                }
                break;
            }
            case 0xA5: {
                if (secondByteValue >= 0xA1 && secondByteValue <= 0xF6){
                    valid = true;
                }
                break;
            }
            case 0xA6: {
                if ((secondByteValue >= 0xA1 && secondByteValue <= 0xB8) ||
                        (secondByteValue >= 0xC1 && secondByteValue <= 0xD8)){
                    valid = true;
                }
                break;
            }
            case 0xA7: {
                if ((secondByteValue >= 0xA1 && secondByteValue <= 0xC1) ||
                        (secondByteValue >= 0xD1 && secondByteValue <= 0xF1)){
                    valid = true;
                }
                break;
            }
            case 0xA8: {
                if ((secondByteValue >= 0xA1 && secondByteValue <= 0xBA) ||
                        (secondByteValue >= 0xC5 && secondByteValue <= 0xE9)){
                    valid = true;
                }
                break;
            }
            case 0xA9: {
                if (secondByteValue >= 0xA4 && secondByteValue <= 0xEF){
                    valid = true;
                }
                break;
            }
            default:
                valid = false;
                break;
        }
        return valid;
    }

    private static boolean isValidHanziPair(int firstByteValue, int secondByteValue) {
        boolean valid = false;
        // Lead 0xD7 accepts trails only up to 0xF9, so 0xD7 0xFA fails while 0xD6 0xFA passes;
        // other leads use the full 0xA1–0xFE range.
        if (firstByteValue == 0xD7) {
            if (secondByteValue >= 0xA1 && secondByteValue <= 0xF9){
                valid = true;
            }
        }
        else if (secondByteValue >= 0xA1 && secondByteValue <= 0xFE){
            valid = true;
        }
        return valid;
    }
}

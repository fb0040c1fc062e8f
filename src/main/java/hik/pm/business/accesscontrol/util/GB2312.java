/*
 * Checks in two ways whether text fits GB2312. isAllGb2312 encodes each char on its own and tests
 * the bytes against hand-written lead and trail byte ranges. isEncodableInGb2312 lets the JDK
 * encoder encode the whole text and reports any failure. The private helpers hold the per-row
 * trail byte ranges that isAllGb2312 picks by lead byte, and no method keeps state.
 */
package hik.pm.business.accesscontrol.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class GB2312 {

    public static boolean isAllGb2312(String text) {
        // Null or empty text counts as valid, so the loop always runs at least once and sets match
        // before it is returned.
        if (TextUtils.isEmpty(text))return true;
        char[] charArr = text.toCharArray();
        boolean match = false;
        byte[] currentCharBytes;
        for(char currentChar : charArr){
            try {
                // getBytes replaces an unmappable character with the charset's replacement bytes
                // instead of throwing, so the byte count alone does not prove the char is GB2312.
                currentCharBytes = ("" + currentChar).getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            // Only chars below 0x80 pass as one byte, so a non-GB2312 char that came back as a
            // one-byte replacement fails here.
            if(currentCharBytes.length == 1){
                //单字节匹配
                match = currentChar < 0x80 && currentChar != '\u20ac';
            } else if(currentCharBytes.length == 2){
                //双字节匹配
                int firstByte = currentCharBytes[0] & 0xFF;         //首字节无符号数
                int secondByte = currentCharBytes[1] & 0xFF;        //次字节无符号数
                // Lead bytes 0xA1 to 0xA9 are symbol rows with gaps, checked row by row. Lead
                // bytes 0xAA to 0xAF and 0xF8 and above reach the final else and fail. Example:
                // 0xB0 0xA1 passes, while 0xB0 0xA0 fails on its trail byte.
                if(firstByte >= 0xA1 && firstByte <= 0xA9){
                    match = isValidGb2312Pair(firstByte, secondByte);
                } else if(firstByte >= 0xB0 && firstByte <= 0xBF){
                    match = isValidGb2312TrailByte(secondByte);
                } else if(firstByte >= 0xC0 && firstByte <= 0xCF){
                    match = isValidGb2312TrailByte(secondByte);
                } else if(firstByte >= 0xD0 && firstByte <= 0xDF){
                    match = isValidGb2312Row215Pair(firstByte, secondByte);
                } else if(firstByte >= 0xE0 && firstByte <= 0xEF){
                    match = isValidGb2312TrailByte(secondByte);
                } else if(firstByte >= 0xF0 && firstByte <= 0xF7){
                    match = isValidGb2312TrailByte(secondByte);
                } else {
                    match = false;
                }
            } else {
                //字节数为0或大于2
                match = false;
            }
            // match holds the last char's result, so after a break it is false and after a full
            // pass it is true.
            if(!match)break;            //只要有一个字符不匹配就停止检查
        }
        return match;
    }

    public static boolean isEncodableInGb2312(String text) {
        // A fresh encoder reports unmappable input by default, so encode throws
        // CharacterCodingException and the method returns false. Empty text returns true, and null
        // text throws NullPointerException at toCharArray.
        CharsetEncoder charsetEncoder = Charset.forName("GB2312").newEncoder();
        try {
            charsetEncoder.encode(CharBuffer.wrap(text.toCharArray()));
            return true;
        } catch (CharacterCodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isValidGb2312TrailByte(int byteNum){
        return byteNum >= 0xA1 && byteNum <= 0xFE;
    }

    /**
     * Validates a pair in a symbol row. The default branch rejects lead bytes outside 0xA1 to
     * 0xA9, which isAllGb2312 never passes. Example: 0xA2 0xE3 falls between the 0xB1–0xE2 and
     * 0xE5–0xEE runs, so it is rejected.
     */
    private static boolean isValidGb2312Pair(int firstByte, int secondByte){
        boolean valid = true;
        switch (firstByte){
            //0xA1区
            case 0xA1:
                valid = secondByte >= 0xA1 && secondByte <= 0xFE;
                break;
            //0xA2区
            case 0xA2:
                if(!(secondByte >= 0xB1 && secondByte <= 0xE2)
                        && !(secondByte >= 0xE5 && secondByte <= 0xEE)
                        && !(secondByte >= 0xF1 && secondByte <= 0xFC)){
                    valid = false;
                }
                break;
            //0xA3区
            case 0xA3:
                valid = secondByte >= 0xA1 && secondByte <= 0xFE;
                break;
            //0xA4区
            case 0xA4:
                valid = secondByte >= 0xA1 && secondByte <= 0xF3;
                break;
            //0xA5区
            case 0xA5:
                valid = secondByte >= 0xA1 && secondByte <= 0xF6;
                break;
            //0xA6区
            case 0xA6:
                if(!(secondByte >= 0xA1 && secondByte <= 0xB8)
                        && !(secondByte >= 0xC1 && secondByte <= 0xD8)){
                    valid = false;
                }
                break;
            //0xA7区
            case 0xA7:
                if(!(secondByte >= 0xA1 && secondByte <= 0xC1)
                        && !(secondByte >= 0xD1 && secondByte <= 0xF1)){
                    valid = false;
                }
                break;
            //0xA8区
            case 0xA8:
                if(!(secondByte >= 0xA1 && secondByte <= 0xBA)
                        && !(secondByte >= 0xC5 && secondByte <= 0xE9)){
                    valid = false;
                }
                break;
            //0xA9区
            case 0xA9:
                valid = secondByte >= 0xA4 && secondByte <= 0xEF;
                break;
            default:
                valid = false;
                break;
        }
        return valid;
    }

    private static boolean isValidGb2312Row215Pair(int firstByte, int secondByte){
        boolean valid ;
        if(firstByte == 0xD7){
            //0xD7区次字节只到0xF9，其后的码点非法
            valid = secondByte >= 0xA1 && secondByte <= 0xF9;
        } else {
            valid = secondByte >= 0xA1 && secondByte <= 0xFE;
        }
        return valid;
    }
}

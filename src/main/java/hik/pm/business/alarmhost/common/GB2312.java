/*
 * Offers two static GB2312 checks on text. isAllGb2312 encodes char by char and judges each result
 * by its byte count and by the lead and trail byte ranges in the private helpers.
 * isEncodableInGb2312 lets the JDK encoder try the whole text and turns a coding error into false.
 * Neither keeps state.
 */
package hik.pm.business.alarmhost.common;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class GB2312
{

    /**
     * 将每个字符按GB2312编码拆成byte[]，再作为无符号数判断是否为合法的GB2312字符
     * @param s 校验字符串
     * @return 全部字符合法返回true，否则返回false
     */
    public static boolean isAllGb2312(String s){
        // Null or empty input returns true before the loop, so the loop always sees at least one
        // character.
        if (TextUtils.isEmpty(s))return true;
        char[] charArr = s.toCharArray();
        boolean match = false;
        byte[] currentCharBytes;
        for(char currentChar : charArr){
            try {
                // If the platform lacks this encoding name, every call returns false at the first
                // character.
                currentCharBytes = ("" + currentChar).getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            // Any character whose encoding is a single byte counts as a match here, with no check
            // of its value.
            if(currentCharBytes.length == 1){
                //单字节匹配
                match = true;
            } else if(currentCharBytes.length == 2){
                //双字节匹配
                int firstByte = currentCharBytes[0] & 0xFF;         //首字节无符号数
                int secondByte = currentCharBytes[1] & 0xFF;        //次字节无符号数
                // Example: 0xB5 0xC4 has its lead byte in 0xB0 to 0xBF and its trail byte in 0xA1
                // to 0xFE, so it matches. 0xD7 0xFA goes to the row check and fails there.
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
                }
            }
            if(!match)break;            //只要有一个字符不匹配就停止检查
        }
        // After a full pass, match holds the last character's result; after a break it is false.
        return match;
    }

    /**
     * 使用JAVA的JDK提供的API判断是否含有不支持的字符
     * @param s 校验字符串
     * @return 能编码为GB2312返回true，否则返回false
     */
    public static boolean isEncodableInGb2312(String s)
    {
        // newEncoder reports unmappable characters by default, so encode throws and the method
        // returns false. Empty text returns true, and null text throws NullPointerException.
        CharsetEncoder charsetEncoder=Charset.forName("GB2312").newEncoder();
        try {
            charsetEncoder.encode(CharBuffer.wrap(s.toCharArray()));
            return true;
        } catch (CharacterCodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Trail byte range used for lead bytes 0xB0 to 0xF7, except rows 0xD0 to 0xDF, which go
     * through the Row215 check.
     */
    private static boolean isValidGb2312TrailByte(int byteNum){
        return byteNum >= 0xA1 && byteNum <= 0xFE;
    }

    /**
     * Each symbol row from 0xA1 to 0xA9 has its own trail byte runs. A byte in a gap, such as 0xA6
     * 0xB9 between 0xB8 and 0xC1, is rejected. The default branch rejects lead bytes that
     * isAllGb2312 never passes.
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

    /**
     * Handles rows 0xD0 to 0xDF, which all accept trail bytes 0xA1 to 0xFE except the shorter row
     * noted below.
     */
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

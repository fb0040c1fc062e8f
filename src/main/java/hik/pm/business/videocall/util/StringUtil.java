/*
 * Decodes the first length bytes as UTF-8; a length past the end of the array pads with zero
 * bytes.
 */
package hik.pm.business.videocall.util;

import hik.pm.tool.utils.ByteUtil;

import java.util.Arrays;

public class StringUtil {
    public static String decode(byte[] data, int length) {
        return ByteUtil.bytesToStringWithCharset(Arrays.copyOf(data, length),"UTF-8");
    }

}

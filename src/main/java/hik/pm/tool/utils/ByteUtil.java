/*
 * Converts between strings and fixed-size, zero-terminated byte buffers, picking the charset from
 * the default locale: BIG5 for zh_TW, EUC-KR for ko_KR, ISO-8859-8 for Hebrew language or an
 * Israel country code, and GB2312 otherwise. Decoding first cuts the buffer at its first zero byte
 * with truncateAtNull, then decodes and trims. Encoding either returns the bytes as they are or
 * zero-fills a caller's buffer and copies in what fits. When a charset name is rejected, each
 * method prints the stack trace and falls back to the platform default charset. The WithCharset
 * variants take the charset name from the caller instead of the locale.
 */
package hik.pm.tool.utils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Byte utils, Binary operations
 *
 */
public class ByteUtil {

    /**
     * The constructor throws so the class is only used through its static methods, even if someone
     * reaches the constructor by reflection.
     */
    private ByteUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Get valid effective byte-data (reads up to the first zero byte).
     *
     * @param byteData byte-data
     * @return the bytes before the first zero byte, or null if there are none
     */
    public static byte[] truncateAtNull(byte[] byteData) {
        if (null == byteData) {
            return null;
        }
        // i counts the leading nonzero bytes and the loop stops at the first zero, so {0x41, 0x42,
        // 0, 0x43} gives i = 2 and the copy {0x41, 0x42}.
        int i = 0;
        for (int j = 0, len = byteData.length; j < len; j++) {
            if (byteData[j] != '\0') {
                ++i;
            } else {
                break;
            }
        }
        // An empty buffer, or one whose first byte is zero, yields null rather than an empty
        // array.
        if (0 == i) {
            return null;
        } else {
            byte[] b = new byte[i];
            System.arraycopy(byteData, 0, b, 0, i);
            return b;
        }
    }

    /**
     * Byte-data to String.
     *
     * @param data  byte-data
     * @return the decoded string, or "" if there is no data
     */
    public static String bytesToString(byte[] data) {
        if (null == data || data.length <= 0) {
            return "";
        }
        data = truncateAtNull(data);
        // This second check catches buffers that start with a zero byte, which truncateAtNull
        // turned into null; both cases return "".
        if (null == data || data.length <= 0) {
            return "";
        }
        // zh_TW and ko_KR are matched against the whole locale string, but Hebrew is matched on
        // language or country alone, so any locale with country IL decodes as ISO-8859-8.
        Locale lang = Locale.getDefault();
        try {
            if ("zh_TW".equals(lang.toString())) {
                return new String(data, "BIG5").trim();
            }
            if ("ko_KR".equals(lang.toString())) {
                return new String(data, "EUC-KR").trim();
            }
            if ("iw".equals(lang.getLanguage()) || "IL".equals(lang.getCountry())) {
                return new String(data, "ISO-8859-8").trim();
            }
            return new String(data, "GB2312").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset, so the text may differ from what the
            // locale branch would give.
            return new String(data).trim();
        }
    }

    /**
     * Byte-data to String with specified charset.
     *
     * @param data     byte-data
     * @param encoding charset name
     * @return the decoded string, or "" if there is no data
     */
    public static String bytesToStringWithCharset(byte[] data, String encoding) {
        if (null == data || data.length <= 0) {
            return "";
        }
        data = truncateAtNull(data);
        if (null == data || data.length <= 0) {
            return "";
        }
        try {
            return new String(data, encoding).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new String(data).trim();
        }
    }

    /**
     * 字符串拷贝到字节
     *
     * @param src  拷贝源
     * @param dest 拷贝到
     */
    public static void copyStringToBytes(String src, byte[] dest) {
        // If either src or dest is null, the method does nothing.
        if (null != src && null != dest) {
            Locale lang = Locale.getDefault();
            byte[] data;
            try {
                if ("zh_TW".equals(lang.toString())) {
                    data = src.getBytes("BIG5");
                } else if ("ko_KR".equals(lang.toString())) {
                    data = src.getBytes("EUC-KR");
                } else if ("iw".equals(lang.getLanguage()) || "IL".equals(lang.getCountry())) {
                    data = src.getBytes("ISO-8859-8");
                } else {
                    data = src.getBytes("GB2312");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                data = src.getBytes();
            }
            // dest is zero-filled first so no earlier bytes trail a shorter string; the copy takes
            // the smaller length, so "abc" into byte[5] gives a,b,c,0,0, while into byte[2] it
            // gives a,b with no terminating zero.
            for (int i = 0; i < dest.length; i++){
                dest[i] = (byte) 0;
            }
            System.arraycopy(data, 0, dest, 0, data.length < dest.length ? data.length : dest.length);
        }
    }

    /**
     * 字符串转字节
     *
     * @param src 字符串
     * @return 转换后的字节数组
     */
    public static byte[] stringToBytes(String src) {
        // Null gives null; otherwise it uses the same locale charset choice as copyStringToBytes,
        // and no terminating zero is added.
        if (null == src) {
            return null;
        }
        byte[] data;
        Locale lang = Locale.getDefault();
        try {
            if ("zh_TW".equals(lang.toString())) {
                data = src.getBytes("BIG5");
            } else if ("ko_KR".equals(lang.toString())) {
                data = src.getBytes("EUC-KR");
            } else if ("iw".equals(lang.getLanguage()) || "IL".equals(lang.getCountry())) {
                data = src.getBytes("ISO-8859-8");
            } else {
                data = src.getBytes("GB2312");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = src.getBytes();
        }
        return data;
    }

    /**
     * 字符串转字节
     *
     * @param src     字符串
     * @param charset 字符集
     * @return 转换后的字节数组
     */
    public static byte[] stringToBytesWithCharset(String src, String charset) {
        if (null == src) {
            return null;
        }
        byte[] data;
        try {
            // An unknown charset name falls back to the default charset instead of throwing.
            data = src.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = src.getBytes();
        }
        return data;
    }

}

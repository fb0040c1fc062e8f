/*
 * Computes lowercase hex MD5 digests of UTF-8 strings with one shared MessageDigest.
 */
package hik.pm.service.isapi.base.mall;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 与MD5摘要操作有关的工具类。
 */
public class MD5 {
    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignored) {
            // 不会抛出异常, ignored
        }
    }

    /**
     * 使用MD5算法获取字符串的摘要（摘要转为小写十六进制字符串）
     *
     * @param raw MD5算法作用的原始数据。
     * @return MD5摘要。
     */
    public static String md5(String raw) {
        byte[] hash;
        // The shared digest keeps state, so update and digest must run together under the class
        // lock; digest() also resets it for the next caller.
        synchronized (MD5.class) {
            digest.update(raw.getBytes(StandardCharsets.UTF_8));
            hash = digest.digest();
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : hash) {
            // Masking with 0xFF keeps the value non-negative and %02x pads to two digits, so 0x0A
            // gives "0a" and the result is always 32 characters.
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}

/*
 * Builds the cryptographic values the network layer sends: AES-CBC ciphertext, iterated SHA-256
 * keys, an MD5 timestamp token and Base64 HMAC-SHA256 tags. encryptAes derives its key through
 * deriveKey and encrypts through a native library. encryptAesCbcBase64 zero-pads its input and
 * encrypts through aesCbcEncrypt. The iterated-hash methods chain sha256 or sha256Hex with toHex.
 * The class holds no state, and the hashing helpers report failure by returning null instead of
 * throwing.
 */
package hik.pm.service.cr.network.util;

import android.text.TextUtils;
import android.util.Base64;

import com.dalsabex.mobileutility.MobileUtility;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    public static byte[] encryptAes(String devName, String ssList, byte[] wifiBuffer, int networkType) {
        // networkType is used as the round count, so it decides how many SHA-256 passes build the
        // key.
        byte[] key = deriveKey(devName, networkType);
        //AES加密的IV向量
        byte[] deviceNameBuffer = ssList.getBytes();
        // The IV is the Base64 text of ssList's bytes, so its length follows ssList and is passed
        // along with it.
        byte[] iv = Base64.encode(deviceNameBuffer, Base64.NO_WRAP);
        return MobileUtility.getInstance().AES_CBC_Encrypt_Ex(key, 16, wifiBuffer, wifiBuffer.length, iv, iv.length, 0x3);
    }

    public static String encryptAesCbcBase64(byte[] key, byte[] iv, String content) {
        byte[] aesKey = new byte[16];
        // The key must hold at least 16 bytes, or arraycopy throws before the try block is
        // reached.
        System.arraycopy(key, 0, aesKey, 0, 16);

        byte[] buffer = content.getBytes();
        int inputLen = buffer.length;
        // NoPadding needs whole 16-byte blocks, so the input is rounded up and zero-filled: 20
        // bytes become 32, 16 stay 16, and empty stays 0.
        if (buffer.length % 16 != 0) {
            inputLen = (buffer.length / 16 + 1) * 16;
        }
        byte[] input = new byte[inputLen];
        for (int i = 0; i < inputLen; i++) {
            if (i < buffer.length) {
                input[i] = buffer[i];
            } else {
                input[i] = 0;
            }
        }
        // Starts empty, so a failed encryption, such as an IV that is not 16 bytes, returns an
        // empty Base64 string.
        byte[] output = new byte[0];
        try {
            output = aesCbcEncrypt(aesKey, iv, input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * 时间戳Token
     */
    public static byte[] createTimestampToken() {
        // Hashes the decimal milliseconds to a 16-byte digest, so two calls in the same
        // millisecond give the same token.
        byte[] sessionId = ("" + new Date().getTime()).getBytes();
        return md5(new String(sessionId));
    }

    /**
     * MD5加密
     */
    private static byte[] md5(String src) {
        // md5, sha256 and sha256Hex return null for null or empty input, so a chain fed null stays
        // null.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        byte[] output = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            output = md5.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    private static byte[] sha256(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        byte[] output = null;
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(src.getBytes());
            output = sha256.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }

    private static String sha256Hex(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(src.getBytes());
            return toHex(sha256.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the key is rejected, for example an empty array, because every exception
     * is caught.
     */
    private static byte[] hmacSha256(byte[] key, String src) {
        byte[] output = null;
        try {
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA256");
            sha256HMAC.init(secretKey);
            output = sha256HMAC.doFinal(src.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    public static String hmacSha256Base64(byte[] key, String src) {
        return Base64.encodeToString(hmacSha256(key, src), Base64.NO_WRAP);
    }

    /**
     * 判断传入的字节数组是否为空
     */
    private static boolean isEmpty(byte[] ary) {
        return null == ary || ary.length <= 0;
    }

    /**
     * 字节数组转String
     */
    public static String toHex(byte[] ary) {
        if (isEmpty(ary)) {
            return null;
        }
        StringBuilder hexResult = new StringBuilder("");
        for (byte b : ary) {
            // The 0xFF mask stops sign extension and the zero pad keeps two digits per byte: -1
            // gives ff and 10 gives 0a.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                hexResult.append(0);
            }
            hexResult.append(hex);
        }
        return hexResult.toString();
    }


    /**
     * 加固定盐值后多轮SHA-256派生密钥
     */
    private static byte[] deriveKey(String password, int cost) {
        // cost counts the total rounds: cost 3 hashes password plus the fixed suffix, then twice
        // hashes the hex of the previous digest; any cost of 1 or less stops after one hash.
        byte[] key = sha256(password + "SALT_PLACEHOLDER");
        while (cost-- > 1) {
            key = sha256(toHex(key));
        }
        return key;
    }

    /**
     * Uses the same round scheme as deriveKey, with the caller's token as the suffix.
     */
    public static byte[] sha256Iterated(String src, String token, int cost) {
        byte[] key = sha256(src + token);
        while (cost-- > 1) {
            key = sha256(toHex(key));
        }
        return key;
    }

    /**
     * Two hashes always run, the second over the first hex plus token, and the loop adds cost
     * minus 2 more: cost 4 gives four hashes, and any cost up to 2 gives two.
     */
    public static String sha256HexIterated(String src, String token, int cost) {
        String key = sha256Hex(src);
        key = sha256Hex(key + token);
        while (cost-- > 2) {
            key = sha256Hex(key);
        }
        return key;
    }

    /**
     * Input must be a multiple of 16 bytes and the IV 16 bytes, or init or doFinal throws to the
     * caller.
     */
    private static byte[] aesCbcEncrypt(byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        SecretKeySpec ks = new SecretKeySpec(key, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, ks, new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }
}

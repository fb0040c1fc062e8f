/*
 * Static helpers that check their inputs and pass AES encryption and decryption to the
 * MobileUtility singleton, plus a random eight-digit number generator. Empty input returns an
 * empty array or string without calling the library. The byte-array variant also rejects keys
 * shorter than 16 bytes.
 */
package hik.pm.tool.encrypt;

import android.text.TextUtils;
import android.util.Log;

import com.dalsabex.mobileutility.MobileUtility;

import java.security.SecureRandom;

/**
 * AES加密工具类
 */
public class AesEncryptUtil {
    private AesEncryptUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 使用MobileUtility库以128的密钥长度AES加密
     *
     * @param keyBytes 密钥（长度不能小于16）
     * @param msgBytes 待加密字节数组
     * @return 加密后的数据
     */
    public static byte[] encryptAes128(byte[] keyBytes, byte[] msgBytes) {
        if (isEmpty(keyBytes) || isEmpty(msgBytes)) {
            Log.d("AesEncryptUtil", "encryptWith128: keyBytes or msgBytes is Empty!");
            return new byte[0];
        }
        // A key of 16 bytes or more passes, and its full length goes to the library along with the
        // message length.
        if (keyBytes.length < 16) {
            Log.d("AesEncryptUtil", "秘钥长度不能少于16位");
            return new byte[0];
        }
        return MobileUtility.getInstance().AES_ECB_Encrypt(keyBytes, keyBytes.length, msgBytes, msgBytes.length);
    }

    /**
     * 使用MobileUtility库以256的密钥长度AES加密
     *
     * @param keyString 密钥
     * @param msgString 待加密字符串
     * @return 加密后的数据
     */
    public static String encryptAes256(String keyString, String msgString) {
        // Only the message is checked here; keyString goes to the library as given.
        if (TextUtils.isEmpty(msgString)) {
            Log.d("AesEncryptUtil", "encryptWith256: msgString is Empty!");
            return "";
        }
        return MobileUtility.getInstance().AES_CBC_Encrypt(msgString, keyString);
    }

    /**
     * 使用MobileUtility库以256的密钥长度AES解密
     *
     * @param keyString          密钥
     * @param encryptedMsgString 待解密字符串
     * @return 解密后的数据
     */
    public static String decryptAes256(String keyString, String encryptedMsgString) {
        if (TextUtils.isEmpty(encryptedMsgString)) {
            Log.d("AesEncryptUtil", "decryptWith256: encryptedMsgString is Empty!");
            return "";
        }
        return MobileUtility.getInstance().AES_CBC_Decrypt(encryptedMsgString, keyString);
    }

    /**
     * 随机生成8位整数
     *
     * @return 随机生成的8位整数
     */
    public static String generateRandomNumber() {
        // nextInt(90000000) gives 0 to 89999999, and adding 10000000 gives 10000000 to 99999999,
        // so the string always has eight digits with no leading zero.
        return String.valueOf(new SecureRandom().nextInt(90000000) + 10000000);
    }
}

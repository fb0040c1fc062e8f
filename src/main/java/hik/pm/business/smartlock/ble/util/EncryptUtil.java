package hik.pm.business.smartlock.ble.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;

/**
 * The smart lock link's cryptography: AES-128/CBC with PKCS#5 padding, 16-byte keys and IVs, and
 * the session key both ends derive once the lock has accepted the app.
 */
public class EncryptUtil {
    private static final int KEY_LENGTH = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private EncryptUtil() {
    }

    /** A fresh random AES key (or IV) of 16 bytes. */
    public static byte[] generateRandomBytes() {
        byte[] bytes = new byte[KEY_LENGTH];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    /**
     * The session key of an accepted authentication: the first 16 bytes of SHA-256 over the app's
     * AES key followed by the lock's random challenge.
     */
    public static byte[] deriveKey(AuthenticateInfo info) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(info.getAesKey());
            digest.update(info.getRandom());
            return Arrays.copyOf(digest.digest(), KEY_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] key, byte[] iv, byte[] plain) {
        return crypt(Cipher.ENCRYPT_MODE, key, iv, plain);
    }

    /** Null when the key, IV or data don't fit (a wrong key shows as bad padding). */
    public static byte[] decrypt(byte[] key, byte[] iv, byte[] encrypted) {
        return crypt(Cipher.DECRYPT_MODE, key, iv, encrypted);
    }

    private static byte[] crypt(int mode, byte[] key, byte[] iv, byte[] data) {
        if (key == null || iv == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, KEY_LENGTH), "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv, KEY_LENGTH)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}

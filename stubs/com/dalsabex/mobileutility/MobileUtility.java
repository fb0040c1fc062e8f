package com.dalsabex.mobileutility;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native MobileUtility library (not served anywhere): AES done with javax.crypto.
 * Strings: the key's UTF-8 bytes zero-padded (or cut) to 32 bytes, a zero IV, PKCS5 padding, and
 * the cipher text in Base64; a text that does not decrypt gives "".
 */
public class MobileUtility {
    private static final MobileUtility INSTANCE = new MobileUtility();

    public static MobileUtility getInstance() {
        return INSTANCE;
    }

    public String AES_CBC_Encrypt(String msg, String key) {
        byte[] out = cbc(Cipher.ENCRYPT_MODE, key, msg.getBytes(StandardCharsets.UTF_8));
        return out == null ? "" : Base64.getEncoder().encodeToString(out);
    }

    public String AES_CBC_Decrypt(String encrypted, String key) {
        try {
            byte[] out = cbc(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(encrypted));
            return out == null ? "" : new String(out, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return "";
        }
    }

    /** AES/ECB of msg with the first 16, 24 or 32 bytes of key, PKCS5 padding. */
    public byte[] AES_ECB_Encrypt(byte[] key, int keyLen, byte[] msg, int msgLen) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, keyLen >= 32 ? 32 : keyLen >= 24 ? 24 : 16, "AES"));
            return cipher.doFinal(msg, 0, msgLen);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** AES/CBC of buf zero-padded to whole blocks, with the first 16 bytes of iv. */
    public byte[] AES_CBC_Encrypt_Ex(byte[] key, int keyLen, byte[] buf, int bufLen, byte[] iv, int ivLen, int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, keyLen, "AES"),
                    new IvParameterSpec(Arrays.copyOf(iv, 16)));
            return cipher.doFinal(Arrays.copyOf(buf, (bufLen + 15) / 16 * 16));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * 0 weak (shorter than 8, or the same as the user name), else 1 to 3 for two, three or four
     * kinds of characters among digits, lower case, upper case and others. The password comes
     * first, as every caller hands it (the typed password, then "admin").
     */
    public int checkPasswordLevel(String password, String userName) {
        if (password == null || password.length() < 8 || password.equalsIgnoreCase(userName)) {
            return 0;
        }
        int kinds = (password.matches(".*\\d.*") ? 1 : 0) + (password.matches(".*[a-z].*") ? 1 : 0)
                + (password.matches(".*[A-Z].*") ? 1 : 0) + (password.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
        return Math.max(0, kinds - 1);
    }

    private static byte[] cbc(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 32), "AES"),
                    new IvParameterSpec(new byte[16]));
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fire boxes of a player's IVS data. The stand-in player hands no IVS data, so none are found.
     */
    public FireDetectInfo[] getFireInfo(byte[] ivsData, int alarmType) {
        return new FireDetectInfo[0];
    }

    /**
     * Thermal regions of a player's IVS data. The stand-in player hands no IVS data, so none are
     * found.
     */
    public HeatImageInfo[] getHeatInfo(byte[] ivsData, int alarmType) {
        return new HeatImageInfo[0];
    }
}

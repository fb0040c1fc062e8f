/*
 * One static method encrypts bytes with AES under the given key and JCE transformation string, and
 * wraps any security exception in an IllegalStateException.
 */
package hik.pm.service.cb.network.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES encryption with a zero IV where the transformation takes one (the activation password). */
public class AESUtils {

    public static byte[] encrypt(byte[] key, byte[] data, String transformation) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            // ECB takes no IV, so the cipher is initialized without one. Any other mode, for
            // example "AES/CBC/PKCS5Padding", gets a 16-byte IV, which is one AES block.
            if (transformation.contains("/ECB/")) {
                cipher.init(Cipher.ENCRYPT_MODE, spec);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(new byte[16]));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

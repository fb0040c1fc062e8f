/*
 * Encrypts a string with AES/CBC/PKCS5Padding under a 16-character key and returns the cipher
 * bytes as single-line Base64 text. Every failure, bad keys included, ends as a null result from
 * encryptToBase64, not as an exception.
 */
package hik.pm.business.sinstaller.ui.user.utils

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.JvmStatic

object SafetyUtils {

    /**
     * NO_WRAP leaves no line breaks in the output.
     */
    private var base64Flags = Base64.NO_WRAP

    @JvmStatic
    fun encryptToBase64(
        unencryptedData: String,
        aesKey: String
    ): String? {
        var encryptedStr: String? = null
        try {
            val encryptedData: ByteArray? =
                AES128.encrypt(
                    unencryptedData,
                    aesKey
                )
            // A null or wrong-length key makes encrypt return null. The !! then throws, and the
            // catch below turns that into a null result.
            val base64Encrypted: ByteArray = base64Encode(encryptedData)!!
            encryptedStr = String(
                base64Encrypted,
                Charset.forName("UTF-8")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encryptedStr
    }

    fun base64Encode(input: ByteArray?): ByteArray? {
        // Example: 32 input bytes pad to 48 cipher bytes, which encode to 64 characters.
        return if (input == null) null else Base64.encode(
            input,
            base64Flags
        )
    }

    private object AES128 {
        @Throws(SafetyException::class)
        fun encrypt(
            sSrc: String,
            sKey: String?
        ): ByteArray? { // 判断Key是否正确
            if (sKey == null) {
                return null
            } // 判断Key是否为16位
            // The length is counted in characters; a key with non-ASCII text gives more than 16
            // UTF-8 bytes and fails inside init, ending in SafetyException.
            if (sKey.length != 16) {
                return null
            }
            return try {
                val raw: ByteArray = sKey.toByteArray(Charsets.UTF_8)
                val skeySpec = SecretKeySpec(
                    raw,
                    "AES"
                )
                val cipher: Cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding")
                val iv = IvParameterSpec(sKey.toByteArray(Charsets.UTF_8))
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    skeySpec,
                    iv
                )
                val encrypted: ByteArray =
                    cipher.doFinal(sSrc.toByteArray(Charsets.UTF_8))
                encrypted
            } catch (e: Exception) {
                // Every cipher error is wrapped so callers only need to catch one type.
                throw SafetyException(e)
            }
        }
    }

    /**
     * Carries a fixed message and keeps the first error as the cause.
     */
    class SafetyException : Exception {
        constructor(throwable: Throwable) : super(
            "Occured errors while encry or decry datas.",
            throwable
        ) {
        }
    }
}

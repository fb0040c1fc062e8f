/*
 * AES-encrypts a string and returns it as Base64 text. encrypt runs the private AES128 helper,
 * which uses CBC with PKCS5 padding and a 16-character key. It then Base64-encodes the bytes
 * without line wrapping and reads them back as UTF-8. Any failure, including a SafetyException
 * from the helper, is caught in encrypt and becomes a null result.
 */
package hik.pm.service.sinstaller.account.utils

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SafetyUtils {

  private var base64Flags = Base64.NO_WRAP

  @JvmStatic fun encrypt(unencryptedData: String, aesKey: String): String? {
    return try {
      val dataBytes = AES128.encryptAes(unencryptedData, aesKey)
      // A null or wrong-length key makes encryptAes return null, and base64Encode then returns
      // null as well. The !! throws on that null, and the catch below turns it into a null result.
      val base64Data = base64Encode(dataBytes)!!
      String(base64Data, Charset.forName("UTF-8"))
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  fun base64Encode(unencryptedData: ByteArray?): ByteArray? {
    return if (unencryptedData == null) {
      null
    } else {
      Base64.encode(unencryptedData, base64Flags)
    }
  }

  class SafetyException(throwable: Throwable) : Exception("Occured errors while encry or decry datas.", throwable)

  private object AES128 {

    @Throws(SafetyException::class)
    fun encryptAes(src: String, desKey: String?): ByteArray? {
      if (desKey == null) return null
      // Sixteen characters become sixteen key bytes only when every character is ASCII. Other
      // characters lengthen the UTF-8 bytes, so cipher setup throws and the error is wrapped as
      // SafetyException.
      if (desKey.length != 16) return null

      try {
        val keySpec = SecretKeySpec(desKey.toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        val ivSpec = IvParameterSpec(desKey.toByteArray(Charsets.UTF_8))

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        return cipher.doFinal(src.toByteArray(Charsets.UTF_8))
      } catch (e: Exception) {
        throw SafetyException(e)
      }
    }
  }
}

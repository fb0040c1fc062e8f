/*
 * Passes each string, with the fixed key given to the constructor, to AesEncryptUtil's Aes256
 * encrypt and decrypt calls.
 */
package hik.pm.tool.utils.persisitence

import hik.pm.tool.encrypt.AesEncryptUtil

class MobileUtilityCryptographic(private val key: String) : Cryptographic {

    override fun encrypt(source: String): String {
        return AesEncryptUtil.encryptAes256(key, source)
    }

    override fun decrypt(encryptedSource: String): String {
        return AesEncryptUtil.decryptAes256(key, encryptedSource)
    }
}

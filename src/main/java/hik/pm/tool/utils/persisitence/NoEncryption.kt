/*
 * Identity Cryptographic: both calls return their input unchanged, so text passes through as plain
 * text.
 */
package hik.pm.tool.utils.persisitence

object NoEncryption : Cryptographic {

    override fun encrypt(source: String): String {
        return source
    }

    override fun decrypt(encryptedSource: String): String {
        return encryptedSource
    }

}

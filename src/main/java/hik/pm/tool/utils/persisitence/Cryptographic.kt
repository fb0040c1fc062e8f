/*
 * Pairs a string-to-string encrypt with the decrypt that reads its output.
 */
package hik.pm.tool.utils.persisitence

interface Cryptographic {

    fun encrypt(source: String): String

    fun decrypt(encryptedSource: String): String

}

/*
 * Holds two tokens for the whole process; each require function throws IllegalStateException while
 * its token is still null.
 */
package hik.pm.service.sentinelsinstaller.data.token

object TokenStore {
    var bToken: String? = null
    var currentTrustToken: String? = null
    fun requireBToken(): String = bToken ?: throw IllegalStateException("bToken is null, request bToken first")
    fun requireTrustToken(): String = currentTrustToken ?: throw IllegalStateException("TrustToken is null, request TrustToken first")
}

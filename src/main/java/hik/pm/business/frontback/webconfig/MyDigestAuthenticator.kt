package hik.pm.business.frontback.webconfig

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import java.security.MessageDigest

/**
 * The library's digest authenticator, which also computes a digest response (RFC 2617, no qop)
 * for a request that is carried inside another request's body.
 */
class MyDigestAuthenticator(private val credentials: Credentials) : DigestAuthenticator(credentials) {

    /** MD5(MD5(user:realm:password):nonce:MD5(method:uri)) from the challenge's realm and nonce. */
    fun calculateResponse(method: String, uri: String, challenge: Map<String, String>): String {
        val realm = challenge["realm"] ?: ""
        val nonce = challenge["nonce"] ?: ""
        val ha1 = md5("${credentials.userName}:$realm:${credentials.password}")
        val ha2 = md5("$method:$uri")
        return md5("$ha1:$nonce:$ha2")
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

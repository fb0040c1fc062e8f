/*
 * Supplies the token that CloudLinkHeadInterceptor sends as a bearer Authorization header.
 */
package hik.pm.service.ezviz.sdkextensions.http

interface TokenProvider {
    fun getToken(): String?
}

/*
 * Holds the base URL, client id and token provider that the HTTP helpers and the header
 * interceptor read after configure sets them.
 */
package hik.pm.service.ezviz.sdkextensions.http

import kotlin.jvm.JvmStatic

object RetrofitFactory {
    var url: String? = ""
    lateinit var mTokenProvider: TokenProvider
    var client: String? = ""

    /***
     * 动态地址设置
     */
    @JvmStatic
    fun configure(url: String, client: String, tokenProvider: TokenProvider) {
        this.url = url
        this.client = client
        mTokenProvider = tokenProvider

    }

}

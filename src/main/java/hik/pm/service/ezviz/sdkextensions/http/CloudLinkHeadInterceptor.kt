/*
 * Adds client identity headers to each outgoing request, and adds a bearer Authorization header
 * when the token from RetrofitFactory's provider is not empty. The provider and client id are read
 * on every call, so RetrofitFactory.configure must run before the first request.
 */
package hik.pm.service.ezviz.sdkextensions.http

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class CloudLinkHeadInterceptor : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var token =RetrofitFactory.mTokenProvider.getToken()
        // An empty token takes the else branch, so the request carries the same four headers but
        // no Authorization.
        if (token!!.isNotEmpty()) {
            request = request.newBuilder()
                    .addHeader("STN-ClientType", "Android")
                    .addHeader("STN-OsVersion", Build.VERSION.RELEASE)
                    .addHeader("STN-PhoneType", Build.BRAND)
                    .addHeader("clientId", RetrofitFactory.client)
                    .addHeader("Authorization", "Bearer $token")
                    .build()
        } else {
            request = request.newBuilder()
                    .addHeader("STN-ClientType", "Android")
                    .addHeader("STN-OsVersion", Build.VERSION.RELEASE)
                    .addHeader("STN-PhoneType", Build.BRAND)
                    .addHeader("clientId", RetrofitFactory.client)
                    .build()
        }


        val response = chain.proceed(request)

        return response
    }

}

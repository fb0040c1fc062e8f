/*
 * OkHttp interceptor that rebuilds each request with client-description headers: client type, OS
 * release, app version, phone brand and clientId. When the token provider returns a non-empty
 * token, it also adds a Bearer Authorization header. Header values come from
 * RetrofitFactory.config, which must be set before any request passes through. Otherwise
 * checkNotNull throws IllegalStateException inside the call.
 */
package hik.pm.service.isapi.newFlutter

import android.os.Build
import hik.pm.service.isapi.api.RetrofitFactory
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CloudLinkHeadInterceptor : Interceptor {


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder: Request.Builder
        val request: Request
        // An empty token sends the request without any Authorization header. The token is read
        // here and read again when the header value is built.
        if (checkNotNull(RetrofitFactory.config).tokenProvider.getToken().isNotEmpty()) {
            // addHeader appends values, so a header of the same name already on the original
            // request is kept alongside the new one.
            requestBuilder = originalRequest.newBuilder()
                .addHeader("STN-ClientType", "Android")
                .addHeader("STN-OsVersion", Build.VERSION.RELEASE)
                .addHeader("STN-SoftVersion", checkNotNull(RetrofitFactory.config).appVersion)
                .addHeader("STN-PhoneType", Build.BRAND)
                .addHeader("clientId", checkNotNull(RetrofitFactory.config).clientId)

            request = requestBuilder.addHeader(
                "Authorization",
                "Bearer ${checkNotNull(RetrofitFactory.config).tokenProvider.getToken()}"
            ).build()
        } else {
            requestBuilder = originalRequest.newBuilder()
                .addHeader("STN-ClientType", "Android")
                .addHeader("STN-OsVersion", Build.VERSION.RELEASE)
                .addHeader("STN-SoftVersion", checkNotNull(RetrofitFactory.config).appVersion)
                .addHeader("STN-PhoneType", Build.BRAND)
                .addHeader("clientId", checkNotNull(RetrofitFactory.config).clientId)
            request = requestBuilder.build()
        }
        // The rebuilt request replaces the original for the rest of the chain.
        return chain.proceed(request)
    }

    companion object

}

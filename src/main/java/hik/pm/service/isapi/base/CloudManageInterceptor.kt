/*
 * Stamps every outgoing request with client type, OS release, app version and phone brand headers
 * before passing it down the OkHttp chain.
 */
package hik.pm.service.isapi.base

import android.os.Build
import hik.pm.service.isapi.api.RetrofitFactory
import okhttp3.Interceptor
import okhttp3.Response

class CloudManageInterceptor : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Throws IllegalStateException when RetrofitFactory.config is unset, because the version
        // header is read from it.
        return chain.proceed(request.newBuilder()
                .addHeader("STN-ClientType", "Android")
                .addHeader("STN-OsVersion", Build.VERSION.RELEASE)
                .addHeader("STN-SoftVersion", checkNotNull(RetrofitFactory.config).appVersion)
                .addHeader("STN-PhoneType", Build.BRAND)
                .build())
    }
}

/*
 * Builds one Retrofit instance for the cloud manager base URL, using a client that keeps session
 * state. Cookies are stored in the shared cookieManager, so clearCookies() also wipes this
 * client's session cookies. Responses use CloudDataJsonConvertFactory with its default argument,
 * and Rx calls subscribe on io.
 */
package hik.pm.service.isapi.api

import hik.pm.service.isapi.base.CloudManageInterceptor
import hik.pm.service.isapi.base.SessionInterceptor
import hik.pm.service.isapi.convert.CloudDataJsonConvertFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.JavaNetCookieJar
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class CloudManagerRetrofitHelper(baseUrl: String) : IRetrofitHelper {

    private val retrofit: Retrofit

    init {
        // Application interceptors run in the order they are added: SessionInterceptor, then
        // CloudManageInterceptor, then the logger, which therefore logs the request as the first
        // two left it.
        val client = OkHttpClients.Original
            .newBuilder()
            .cookieJar(JavaNetCookieJar(cookieManager))
            .addInterceptor(SessionInterceptor())
            .addInterceptor(CloudManageInterceptor())
            .addInterceptor(OkHttpClients.LoggerInterceptor)
            .build()
        retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(CloudDataJsonConvertFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .baseUrl(baseUrl)
            .build()
    }

    override fun <T> createService(service: Class<T>): T {
        return retrofit.create<T>(service)
    }
}

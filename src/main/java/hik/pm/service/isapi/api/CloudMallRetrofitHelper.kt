/*
 * Builds one Retrofit instance for the cloud mall base URL and hands out service implementations
 * from it. The client comes from OkHttpClients.Original through newBuilder, so it keeps the shared
 * timeouts, dispatcher and connection pool, and ApiProtectInterceptor runs before the body logger.
 */
package hik.pm.service.isapi.api

import hik.pm.service.isapi.base.mall.ApiProtectInterceptor
import hik.pm.service.isapi.convert.CloudDataJsonConvertFactory
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class CloudMallRetrofitHelper(baseUrl: String) : IRetrofitHelper {

    private val retrofit: Retrofit

    init {
        val client =  OkHttpClients.Original
            .newBuilder()
            .addInterceptor(ApiProtectInterceptor())
            .addInterceptor(OkHttpClients.LoggerInterceptor)
            .build()
        // Responses are decoded by CloudDataJsonConvertFactory(true), and Rx calls subscribe on
        // the io scheduler, so callers need not pick one.
        retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(CloudDataJsonConvertFactory(true))
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .baseUrl(baseUrl)
            .build()
    }

    override fun <T> createService(service: Class<T>): T {
        return retrofit.create<T>(service)
    }
}

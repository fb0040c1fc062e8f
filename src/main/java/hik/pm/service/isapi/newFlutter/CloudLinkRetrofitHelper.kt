/*
 * Builds one Retrofit instance per helper for the given base URL. Its OkHttp client is derived
 * from OkHttpClients.Original and adds the cloud-link header interceptor and then the logger. JSON
 * is handled by LinkDataJsonConvertFactory, and calls become RxJava2 types. createService simply
 * delegates to that instance.
 */
package hik.pm.service.isapi.newFlutter

import hik.pm.service.isapi.api.IRetrofitHelper
import hik.pm.service.isapi.api.OkHttpClients
import hik.pm.service.isapi.convert.LinkDataJsonConvertFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class CloudLinkRetrofitHelper(baseUrl : String) : IRetrofitHelper {
    private val retrofit: Retrofit

    init {
        // Interceptors run in the order they are added, so the logger sees requests that already
        // carry the added headers.
        val client: OkHttpClient = OkHttpClients.Original.newBuilder()
            .addInterceptor(CloudLinkHeadInterceptor())
            .addInterceptor(OkHttpClients.LoggerInterceptor)
            .build()
        retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(LinkDataJsonConvertFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .baseUrl(baseUrl)
            .build()
    }

    override fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }
}

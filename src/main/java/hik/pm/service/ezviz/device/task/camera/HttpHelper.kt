/*
 * Builds a single Retrofit instance lazily on first use and creates IApiService proxies from it.
 * Its OkHttp client logs full request and response bodies through GaiaLog and uses 60-second
 * connect and read timeouts. Jackson converts bodies, and the RxJava2 adapter allows endpoints to
 * return Rx types.
 */
package hik.pm.service.ezviz.device.task.camera

import hik.pm.frame.gaia.log.GaiaLog
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import java.util.concurrent.TimeUnit

object HttpHelper {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * Retrofit.
     */
    private val retrofitLazy: Lazy<Retrofit> = lazy { getRetrofitOf(this) }
    private val retrofit: Retrofit get() = retrofitLazy.value
    private fun getRetrofitOf(helper: HttpHelper): Retrofit {
        return helper.buildRetrofit()
    }

    private fun buildRetrofit(): Retrofit {
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            GaiaLog.debug("HttpHelper", it)
        }).setLevel(HttpLoggingInterceptor.Level.BODY)
        val client = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS).build()
        val retrofit = Retrofit.Builder().client(client)
            .addConverterFactory(JacksonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("https://open.ys7.com/")
            .build()
        return retrofit

    }

    fun getApiService(): IApiService {
        // Each call creates a new proxy, while all proxies share the one Retrofit and OkHttp
        // client.
        return retrofit.create(IApiService::class.java)
    }
}

/*
 * Lazily builds one Retrofit instance for the cloud API. Its client attaches the
 * CloudLinkHeadInterceptor headers and logs full bodies with the token redacted. Calls are adapted
 * to RxJava 2 types and subscribe on the io scheduler. setBaseUrl only takes effect if it is
 * called before the first getRetrofit, because the lazy value is built once and then kept.
 */
package hik.pm.service.ezviz.sdkextensions.http

import hik.pm.frame.gaia.log.GaiaLog
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitEzvizHelper {
    private var baseUrl = "https://open.ys7.com/"
    private val retrofitLazy = lazy { buildRetrofit() }

    // The argument is ignored; the base URL is taken from RetrofitFactory
    fun setBaseUrl(newApiBaseUrl: String) {
        baseUrl = RetrofitFactory.url.toString()
    }

    private fun buildRetrofit(): Retrofit {
        // The header interceptor is added before the logger, so the logged request already shows
        // the added headers.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(CloudLinkHeadInterceptor())
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                    GaiaLog.debug("HttpHelper", message)
                }).setLevel(HttpLoggingInterceptor.Level.BODY)
                        // keep the bearer token out of the log
                        .also { it.redactHeader("Authorization") })
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build()

        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(EzvizConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(baseUrl)
                .build()
    }

    fun getRetrofit(): Retrofit {
        return retrofitLazy.value
    }
}

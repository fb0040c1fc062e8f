package hik.pm.service.ezviz.sdkextensions.http

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.isapi.convert.StringConverterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object EzHttpHelper {

    private var baseUrl = "https://open.ys7.com/"

    /**
     * Built once, on the first getRetrofit(); setBaseUrl calls after that do not change the
     * returned instance.
     */
    private val retrofitLazy = lazy { buildRetrofit() }

    // The argument is ignored; the base URL is taken from RetrofitFactory
    fun setBaseUrl(newApiBaseUrl: String) {
        baseUrl = RetrofitFactory.url.toString()
    }

    private fun buildRetrofit(): Retrofit {

        // This client has no CloudLinkHeadInterceptor, so requests carry neither client headers
        // nor a token; only request lines and response codes are logged, not the bodies.
        val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                    GaiaLog.debug("HttpHelper", message)
                }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build()
        return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
    }

    fun getRetrofit(): Retrofit {
        return retrofitLazy.value
    }
}

/*
 * Holds one lazily built Retrofit and TrustDeviceService for the trust device API, both rooted at
 * baseUrl followed by api/lapp/. getService builds them on its first call and then returns the
 * cached service. setBaseUrl replaces the Retrofit and clears the service, so the next getService
 * binds to the new address.
 */
package hik.pm.service.sentinelsinstaller.request.device.trust

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.isapi.api.OkHttpClients
import hik.pm.service.isapi.utils.JacksonMapper
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object TrustRetrofits {
    private var retrofit: Retrofit? = null
    private var service: TrustDeviceService? = null
    private var baseUrl = "https://open.ys7.com/"

    private fun createRetrofit(): Retrofit {
        // BASIC level writes only request lines and response codes to the debug log; bodies, form
        // fields included, are not written.
        val client = OkHttpClients.Original.newBuilder()
            .addInterceptor(
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { GaiaLog.debug("TrustRetrofits", it) })
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
            .build()
        return Retrofit.Builder()
            .client(client)
            .baseUrl("${baseUrl}api/lapp/")
            .addConverterFactory(JacksonConverterFactory.create(JacksonMapper.getPlainMapper()))
            .build()
    }

    private fun createService(): TrustDeviceService {
        return retrofit?.create(TrustDeviceService::class.java)
            ?: createRetrofit().also { retrofit = it }.create(TrustDeviceService::class.java)
    }

    fun getService(): TrustDeviceService {
        return service ?: createService().also {
            service = it
        }
    }

    /**
     * The value is joined directly to api/lapp/, so it needs a trailing slash like the default; an
     * unchanged value keeps the cached service.
     */
    fun setBaseUrl(value: String) {
        if (value == baseUrl) return
        baseUrl = value
        // newBuilder keeps the client and converter and changes only the base URL.
        this.retrofit = (retrofit ?: createRetrofit()).newBuilder()
            .baseUrl("${value}api/lapp/").build()
        this.service = null
    }
}

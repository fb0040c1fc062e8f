/*
 * Holds the base client and the logging interceptor that the helpers extend through newBuilder.
 * Original is built once, on first access, and is then shared.
 */
package hik.pm.service.isapi.api

import hik.pm.frame.gaia.log.GaiaLog
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClients {

    val Original: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
        val dispatcher = Dispatcher()
        // Allows up to 10 parallel calls per host instead of OkHttp's default of 5; the overall
        // limit stays at 64.
        dispatcher.maxRequestsPerHost = 10
        return@lazy builder
            .dispatcher(dispatcher)
            .build()
    }

    /**
     * BODY level writes headers and whole request and response bodies to GaiaLog.debug under the
     * tag "OkHttpClient".
     */
    val LoggerInterceptor: Interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
        GaiaLog.debug("OkHttpClient", it)
    }).setLevel(HttpLoggingInterceptor.Level.BODY)
}

/*
 * Builds and caches the Retrofit service for the upgrade endpoints. Every outgoing request passes
 * through an interceptor and then a basic logger. The interceptor rebuilds the form body with a
 * fixed set of client fields first, followed by the request's own fields. The client and service
 * are created lazily on the first getApiService call and reused until setBaseUrl changes the base
 * URL. That change clears both caches, so the next call rebuilds them.
 */
package hik.pm.service.sentinelsinstaller.request.upgrade

import android.annotation.SuppressLint
import android.os.Build
import com.videogo.openapi.EzvizAPI
import com.videogo.util.LocalInfo
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.isapi.api.OkHttpClients
import hik.pm.service.isapi.utils.JacksonMapper
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal object UpgradeRetrofit {

    /**
     * These device and app values are read once, when the object is first initialised, and are
     * reused for every request; only appKey below is read per request.
     */
    private val hardwareCode = LocalInfo.getInstance().hardwareCode
    private val osVersion = Build.VERSION.RELEASE
    private val appName = LocalInfo.getInstance().appName
    private val netType = EzvizAPI.getInstance().netType
    private val packageName = LocalInfo.getInstance().packageName
    private var baseUrl = "https://open.ys7.com/"
    /**
     * Both caches stay null until first use and are reset together by setBaseUrl.
     */
    private var retrofit: Retrofit? = null
    private var apiService: UpgradeApiService? = null

    fun getApiService(): UpgradeApiService {
        // Copied to a local so the compiler can treat it as non-null after the check, even though
        // the field is mutable.
        var service = apiService
        if (service == null) {
            service = createApiService()
            apiService = service
        }
        return service
    }

    @SuppressLint("RestrictedApi")
    private fun createRetrofit(): Retrofit {
        val okHttpClient = OkHttpClients.Original
            .newBuilder()
            // Prepends the common client parameters to every form request body
            .addInterceptor(object :Interceptor{
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                    val newBuilder = request.newBuilder()
                    val formBuilder = FormBody.Builder()
                    formBuilder.add("clientType", "13")
                    formBuilder.add("featureCode", hardwareCode)
                    formBuilder.add("osVersion", osVersion)
                    formBuilder.add("appName",  appName)
                    formBuilder.add("netType",  netType)
                    formBuilder.add("appID",  packageName)
                    formBuilder.add("appKey", EzvizAPI.getInstance().appKey)
                    formBuilder.add("sdkVersion", "v4.9.0.1.201912130920")
                    // Only FormBody fields are carried over; any other body type is dropped, and
                    // the request is sent with the common fields alone.
                    val oldBody = request.body()
                    if (oldBody is FormBody) {
                        for (i in 0 until oldBody.size()) {
                            formBuilder.add(oldBody.name(i), oldBody.value(i))
                        }
                    }
                    val body = formBodyToString(formBuilder.build())
                    val newRequestBody = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), body
                    )
                    // The request is re-sent as a POST with the merged form, whatever its original
                    // method was.
                    return chain.proceed(newBuilder.post(newRequestBody).build())
                }
            })
            .addInterceptor(
                HttpLoggingInterceptor(object :HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        GaiaLog.debug("UpgradeRetrofit", message)
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BASIC)
            ).build()
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("$baseUrl" + "api/")
            .addConverterFactory(JacksonConverterFactory.create(JacksonMapper.getPlainMapper()))
            .build()
    }

    /**
     * The value must end with "/" because "api/" is appended to it. The next getApiService builds
     * the service on the new base URL.
     */
    fun setBaseUrl(value: String) {
        // Passing the current value keeps the cached client and service.
        if (value == baseUrl) return
        baseUrl = value
        retrofit = null
        apiService = null
    }

    private fun createApiService(): UpgradeApiService {
        var currentRetrofit = retrofit
        if (currentRetrofit == null) {
            currentRetrofit = createRetrofit()
            retrofit = currentRetrofit
        }
        // Each call creates a new service proxy from the cached Retrofit.
        return currentRetrofit.create(UpgradeApiService::class.java)
    }

    /**
     * Serialises the form into its URL-encoded text so it can be wrapped in a body with an
     * explicit UTF-8 content type; a null form or a write error gives an empty string.
     */
    private fun formBodyToString(formBody: FormBody?): String {
        try {
            val buffer = Buffer()
            if (formBody != null) {
                formBody.writeTo(buffer)
                return buffer.readUtf8()
            }
            return ""
        } catch (e: IOException) {
        }
        return ""
    }
}

/*
 * Rewrites each ISAPI request. It reads the device serial from the EZO-DeviceSerial header and
 * asks the configured token provider for request info for that serial. It then splices the
 * provider's URL prefix in after baseUrl and adds format=json for JSON requests. Finally it adds
 * the provider's map entries, then token, content type, client id and bearer Authorization
 * headers, before proceeding.
 */
package hik.pm.service.isapi.base

import hik.pm.service.isapi.api.RetrofitFactory
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor @JvmOverloads constructor(
        private val baseUrl: String,
        private val contentType: String = "application/json"
) : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var url = request.url()

        // 设备序列号从 header 中读取
        val deviceSerial = request.header("EZO-DeviceSerial")
                ?: throw IllegalStateException("ISAPI 协议必须设置 @Header(\"EZO-DeviceSerial\")")

        // Request info is built fresh on every call, so the token and prefix always come from the
        // provider's current state.
        val requestInfo = checkNotNull(RetrofitFactory.config).tokenProvider.buildRequestInfo(deviceSerial)

        // 由tokenProvider提供的token
        val token = requestInfo.token
        // 由tokenProvider提供的url
        val urlPrefix = requestInfo.urlPrefix
        // 由tokenProvider提供的参数
        val params = requestInfo.queryMap

         if (urlPrefix.isNotEmpty()) {
            // 在 baseUrl 之后插入 urlPrefix
            val index = baseUrl.length
            url = HttpUrl.get(url.toString().replaceRange(index, index, urlPrefix))
        }

        val urlBuilder = url.newBuilder()

        // 加入format=json返回
        if (contentType == "application/json") {
            urlBuilder.addQueryParameter("format", "json")
        }

        return chain.proceed(
                request.newBuilder()
                        .apply {
                            // 加入接口提供的参数
                            params.forEach {
                                // Although the provider calls these queryMap, each entry is added
                                // as a request header, not as a URL query parameter.
                                addHeader(it.key, it.value)
                            }
                        }
                        .addHeader("EZO-AccessToken", token)
                        .addHeader("Content-Type", contentType)
                        .addHeader("clientId", checkNotNull(RetrofitFactory.config).clientId)
                        .addHeader("Authorization", "Bearer " + checkNotNull(RetrofitFactory.config).tokenProvider.getToken())
                        .method(request.method(), request.body())
                        .url(urlBuilder.build())
                        .build()
        )
    }
}

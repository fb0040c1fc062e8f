/*
 * Signs every outgoing request. It sets common client headers, refreshes the t header when the
 * request already carries one, and adds a sign header computed from those values, the app key and
 * any form fields. A fresh timestamp and nonce on each call make every signature differ.
 */
package hik.pm.service.isapi.base.mall

import android.os.Build
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.tool.utils.AppUtil
import java.net.URLDecoder
import java.util.TreeMap
import java.util.UUID
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiProtectInterceptor : Interceptor {
    /**
     * Read once when the interceptor is constructed, so the app context must be available by then.
     */
    private val versionCode = AppUtil.getVersionCode(Gaia.getAppContext()).toString()
    private val versionName = AppUtil.getAppVersionName(Gaia.getAppContext())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBody = request.body()
        val formBody: FormBody? = if (requestBody is FormBody) requestBody else null

        val params = commonParams()

        val builder = request.newBuilder()

        for ((k, v) in params) {
            builder.header(k, v)
        }

        // Only requests that already declare a t header get it replaced with the current token,
        // and only then does the token enter the signature.
        if (request.header("t") != null) {
            val token = token()
            builder.header("t", token)

            // token 也参与签名
            params["t"] = token
        }

        builder.header("sign", computeSign(params, formBody))

        return chain.proceed(builder.build())
    }

    /**
     * header中的t
     */
    private fun token(): String {
        return checkNotNull(RetrofitFactory.config).tokenProvider.getToken()
    }

    /**
     * 公共参数
     * version versionName model os deviceId timestamp nonce
     */
    private fun commonParams(): MutableMap<String, String> {
        return mutableMapOf(
                "version" to versionCode,
                "versionName" to versionName,
                "model" to Build.MODEL,
                "os" to "Android",
                "deviceId" to uniqueId,
                "timestamp" to System.currentTimeMillis().toString(),
                "nonce" to UUID.randomUUID().toString().replace("-", "")
        )
    }

    private fun computeSign(params: MutableMap<String, String>, formBody: FormBody?): String {
        // TreeMap sorts by key, so values are joined in key order and keys are left out; e.g.
        // {b=2, a=1} yields "12".
        val copy = TreeMap<String, String>(params)

        copy["appkey"] = checkNotNull(RetrofitFactory.config).appKey

        // formBody中的参数也加入
        if (formBody != null) {
            for (i in 0 until formBody.size()) {
                // Encoded form fields overwrite any common parameter of the same name.
                copy[formBody.encodedName(i)] = formBody.encodedValue(i)
            }
        }

        val builder = StringBuilder()
        for (v  in copy.values) {
            builder.append(v)
        }

        // The joined string is URL-decoded before MD5.md5 is applied, so encoded form values
        // contribute their decoded text.
        val urlDecoded = URLDecoder.decode(builder.toString(), "utf-8")
        return MD5.md5(urlDecoded)
    }
}

package hik.pm.business.frontback.webconfig

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import hik.pm.service.isapi.api.OkHttpClients
import okhttp3.OkHttpClient

/**
 * OkHttp clients for the web configuration's requests: through the cloud relay (no user name), or
 * to a device on the LAN with digest authentication.
 */
class ISAPIRetrofitClient private constructor() {

    companion object {
        private val instance = ISAPIRetrofitClient()

        @JvmStatic
        fun getInstance() = instance
    }

    fun createOkHttpClient(url: String, userName: String?, password: String?): OkHttpClient {
        val builder = OkHttpClients.Original.newBuilder()
        if (!userName.isNullOrEmpty()) {
            builder.authenticator(DigestAuthenticator(Credentials(userName, password ?: "")))
        }
        return builder.build()
    }

    /** The picture download of the capture API (an https address). */
    fun createHttpsOkHttpClient(url: String, userName: String?, password: String?): OkHttpClient =
        createOkHttpClient(url, userName, password)
}

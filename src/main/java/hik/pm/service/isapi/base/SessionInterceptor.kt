/*
 * Checks each response for custom session status codes and turns them into exceptions or a single
 * retry. 705 becomes an ExitException carrying the URL-decoded SMB-MESSAGE header text. 703
 * notifies every registered token-expired listener, then throws TokenExpiredException. 701 and 702
 * resend the request once with fresh credential headers from the token provider. Any other code
 * passes through unchanged.
 */
package hik.pm.service.isapi.base

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.isapi.api.RetrofitFactory
import hik.pm.service.isapi.error.ExitException
import hik.pm.service.isapi.error.TokenExpiredException
import java.net.URLDecoder
import okhttp3.Interceptor
import okhttp3.Response

class SessionInterceptor : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val response = chain.proceed(request)

        when (response.code()) {
            705 -> { // 平台异常
                // Only the body is closed, so the SMB-MESSAGE header can still be read afterwards;
                // an empty or missing message falls back to a fixed text.
                response.close()
                val message = response.header("SMB-MESSAGE")?.let { URLDecoder.decode(it, "UTF-8") }
                throw ExitException(if (message.isNullOrEmpty()) {
                    "服务器异常"
                } else {
                    message
                })
            }
            703 -> {
                response.close()
                val url = request.url().url()
                // Listeners receive the java.net.URL of the failed request before the exception
                // reaches the caller.
                RetrofitFactory.tokenExpiredListeners.forEach {
                    it.onTokenExpired(url)
                }

                throw TokenExpiredException()
            }
            701,
            702 -> {
                val provider = checkNotNull(RetrofitFactory.config).tokenProvider
                // The retry copy adds token t, plus ezvizuserId from the refresh token and
                // ezvizLoginName from the account id; empty or null values are skipped.
                val builder = request.newBuilder().addHeader("t", provider.getToken());
                val uid = provider.getRefreshToken()
                val loginName = provider.getAccountId()

                if (!uid.isNullOrEmpty()) {
                    builder.addHeader("ezvizuserId", uid)
                }

                if (!loginName.isNullOrEmpty()) {
                    builder.addHeader("ezvizLoginName", loginName)
                }

                // 重新设置token然后发送一次
                request = builder.build()

                GaiaLog.info("SessionInterceptor", "SESSION_EXPIRED token = [***] uid = [" + provider.getRefreshToken() + "]")

                // The first response is closed so its connection is released before the chain is
                // called a second time.
                response.close()
                val newResponse = chain.proceed(request);
                // Only one retry happens: a second 703 or 705 is handled like the first pass, and
                // any other code, including another 701 or 702, is returned as is.
                if (newResponse.code() == 703) {
                    newResponse.close()
                    val url = request.url().url()
                    RetrofitFactory.tokenExpiredListeners.forEach {
                        it.onTokenExpired(url)
                    }

                    throw TokenExpiredException()
                } else if (newResponse.code() == 705) { // 平台异常
                    newResponse.close()
                    val message = newResponse.header("SMB-MESSAGE")?.let { URLDecoder.decode(it, "UTF-8") }
                    throw ExitException(if (message.isNullOrEmpty()) {
                        "服务器异常"
                    } else {
                        message
                    })
                }

                return newResponse
            }
            else -> {
                return response
            }
        }
    }
}

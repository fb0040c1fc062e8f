/*
 * Issues the HTTP calls for device access-point setup: session login, capability queries, wireless
 * and portal configuration, and activation. Each call builds a fresh Retrofit service over one
 * shared OkHttp client, and picks the base URL and converter for its group of endpoints.
 * sessionLogin needs the challenge from getSessionLoginCap. getSecurityCap reads a session that
 * must already be stored in SessionStore.
 */
package hik.pm.service.cr.network.request

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.cd.network.entity.APSecurityInfo
import hik.pm.service.cd.network.entity.ActivateInfo
import hik.pm.service.cd.network.entity.ActivateStatus
import hik.pm.service.cd.network.entity.Challenge
import hik.pm.service.cd.network.entity.PortalAuth
import hik.pm.service.cd.network.entity.PublicKey
import hik.pm.service.cd.network.entity.SecurityCap
import hik.pm.service.cd.network.entity.SessionLogin
import hik.pm.service.cd.network.entity.SessionLoginCap
import hik.pm.service.cd.network.entity.SessionUserCheck
import hik.pm.service.cd.network.entity.WifiConfigParam
import hik.pm.service.cd.network.entity.Wireless
import hik.pm.service.cd.network.store.SessionStore
import hik.pm.service.corerequest.base.SCRequestConfig
import hik.pm.service.cr.network.error.NetworkConfigHttpException
import hik.pm.service.cr.network.util.EncryptUtil
import hik.pm.service.isapi.convert.StringConverterFactory
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.service.isapi.utils.SimpleXmlUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class APConfigWifiISAPIRequest : APConfigISAPIBaseRequest() {
    /**
     * Posts a SessionLogin built from the capability's session id and challenge, then parses the
     * reply. Only an HTTP 401 whose body has lockStatus "lock" becomes an error. Every other
     * reply, including other 401s, is emitted as a parsed SessionUserCheck.
     */
    fun sessionLogin(sessionLoginCap: SessionLoginCap, userName: String, password: String): Observable<SessionUserCheck> {
        val sessionLogin = SessionLogin()
        // Only the result of EncryptUtil.sha256HexIterated goes into the body. That result uses
        // the challenge and iteration count from the capability, not the plain password.
        val passwordEncrypt = EncryptUtil.sha256HexIterated(password, sessionLoginCap.challenge, sessionLoginCap.iterations)
        sessionLogin.sessionId = sessionLoginCap.sessionId
        sessionLogin.userName = userName
        sessionLogin.password = passwordEncrypt

        SessionStore.getInstance().sessionId = password

        var xmlRequestBody = SimpleXmlUtils.toXml(sessionLogin)

        return jsonRetrofit2.login(xmlRequestBody).flatMap {
            val httpCode = it.code()
            // The text comes from the body on success and from the error body otherwise. If both
            // are missing, the non-null assertion throws and the Observable errors.
            val sessionUserCheck = SimpleXmlUtils.fromXml<SessionUserCheck>(it.body() ?: it.errorBody()!!.string(), SessionUserCheck::class.java)

            // A locked account is reported with HTTP 401
            if (httpCode == 401) {
                if (sessionUserCheck.lockStatus == "lock") {
                    // The Callable defers creating the code-8 exception until a subscriber
                    // arrives.
                    return@flatMap Observable.error<SessionUserCheck>(Callable {
                        NetworkConfigHttpException(8)
                    })
                }
            }
            Observable.just(sessionUserCheck)
        }
    }

    fun getSessionLoginCap(loginInfo: APLoginInfo): Observable<SessionLoginCap> {
        return createXmlRetrofit2().sessionLoginCap.subscribeOn(Schedulers.io())
    }

    fun getSecurityCap(): Observable<SecurityCap> {
        return createXmlRetrofit2().getSecurityCap("WebSession=" + SessionStore.getInstance().sessionUserCheck.sessionId).subscribeOn(Schedulers.io())
    }

    /**
     * No subscribeOn is applied here, as in the other setters and activation calls, so the request
     * runs on whichever scheduler the caller subscribes on.
     */
    fun setWireless(session: String, security: Int, iv: String, wireless: Wireless): Observable<XmlResponseStatus> {
        return createXmlRetrofit2().setWirelessConfig(session, security, iv, wireless)
    }

    fun getApSecurityInfo(): Observable<APSecurityInfo> {
        return wifiConfigRetrofit2.apSecurityInfo.subscribeOn(Schedulers.io())
    }

    fun setWifiConfig(ivHex: String, wifiConfigParam: WifiConfigParam): Observable<ResponseStatus> {
        return wifiConfigRetrofit2.setWifiConfig(ivHex, wifiConfigParam)
    }

    fun setPortalAuth(portalAuth: PortalAuth): Observable<ResponseStatus> {
        return wifiConfigRetrofit2.portalAuth(portalAuth)
    }

    fun getActiveState(deviceIp: String, httpPort: Int): Observable<ActivateStatus> {
        return xmlRetrofitAt("http://$deviceIp:$httpPort/").activateStatus
    }

    fun getActivateChallenge(deviceIp: String, httpPort: Int, publicKey: String): Observable<Challenge> {
        val key = PublicKey()
        key.key = publicKey
        SimpleXmlUtils.toXml(key)
        return xmlRetrofitAt("http://$deviceIp:$httpPort/").postChallenge(key)
    }

    fun activate2(deviceIp: String, httpPort: Int, passwordEncrypt: String): Observable<XmlResponseStatus> {
        val activate = ActivateInfo()
        activate.password = passwordEncrypt
        return xmlRetrofitAt("http://$deviceIp:$httpPort/").activate(activate)
    }

    /**
     * Reads SCRequestConfig's base URL on every call, so a changed value applies to the next
     * request; bodies are converted with Simple XML.
     */
    private fun createXmlRetrofit2(): APConfigApiService {
        val builder = Retrofit.Builder().client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder.baseUrl(SCRequestConfig.getInstance().baseUrl).build().create(APConfigApiService::class.java)
    }

    private fun xmlRetrofitAt(baseUrl: String): APConfigApiService {
        return Retrofit.Builder().client(okHttpClient)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl).build().create(APConfigApiService::class.java)
    }

    /**
     * Each access builds a new service. The base URL comes from the device.ap.url system property,
     * with a fixed default. The string converter leaves replies as text for sessionLogin to parse.
     */
    private val jsonRetrofit2: APConfigApiService
        get() {
            return Retrofit.Builder().client(okHttpClient)
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(System.getProperty("device.ap.url", "http://192.168.1.1/")).build().create(APConfigApiService::class.java)
        }

    /**
     * Uses the same base URL as createXmlRetrofit2, but the JSON converter, for the AP security,
     * Wi-Fi and portal calls.
     */
    private val wifiConfigRetrofit2: APConfigApiService
        get() {
            val builder = Retrofit.Builder().client(okHttpClient)
                    .addConverterFactory(JsonConvertFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            return builder.baseUrl(SCRequestConfig.getInstance().baseUrl).build().create(APConfigApiService::class.java)
        }

    companion object {

        /**
         * Built once on first use and shared by every service here. It logs at BASIC level and
         * allows 15 seconds to connect.
         */
        private val okHttpClient by lazy {
            OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                        GaiaLog.info("APConfigWifiISAPIRequest", message)
                    }).setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build()
        }
    }

}

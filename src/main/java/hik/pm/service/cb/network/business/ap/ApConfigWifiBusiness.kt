/*
 * Provisions Wi-Fi on a device reached through its own access point, with each step wrapped in an
 * RxJava Observable. loginDevice checks a plain connection. loginIsApiDevice fetches a session
 * capability, logs in with it and saves the result in SessionStore. configWifi reads that stored
 * session when the shared config param selects ISAPI mode, so that login must finish first; in
 * other modes it uses the legacy request. portalAuth and wifiConfig first overwrite the shared
 * base URL in SCRequestConfig, and the activation methods reuse the request built at construction.
 */
package hik.pm.service.cb.network.business.ap

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cb.network.error.NetworkConfigError
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.cd.network.entity.APSecurityInfo
import hik.pm.service.cd.network.entity.APWifi
import hik.pm.service.cd.network.entity.ActivateStatus
import hik.pm.service.cd.network.entity.Challenge
import hik.pm.service.cd.network.entity.PortalAuth
import hik.pm.service.cd.network.entity.SecurityCap
import hik.pm.service.cd.network.entity.SessionLoginCap
import hik.pm.service.cd.network.entity.SessionUserCheck
import hik.pm.service.cd.network.entity.WifiConfigParam
import hik.pm.service.cd.network.entity.WifiInfo
import hik.pm.service.cd.network.entity.Wireless
import hik.pm.service.cd.network.entity.WirelessSecurity
import hik.pm.service.cd.network.store.APSecurityStore
import hik.pm.service.cd.network.store.SessionStore
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.corerequest.base.SCRequestConfig
import hik.pm.service.cr.network.request.APConfigWifiISAPIRequest
import hik.pm.service.cr.network.request.ApConfigWifiRequest
import hik.pm.service.cr.network.util.EncryptUtil
import hik.pm.service.isapi.entity.ResponseStatus
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.tool.utils.LogUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ApConfigWifiBusiness(apLoginInfo:APLoginInfo){
    private val isapiRequest: APConfigWifiISAPIRequest
    /**
     * Internal so that LogoutDeviceSubscriber can build its logout request from the same login
     * info.
     */
    internal val loginInfo: APLoginInfo

    companion object{

    }

    init {
        this.loginInfo=apLoginInfo
        this.isapiRequest=APConfigWifiISAPIRequest()
        LogUtil.info("ApConfigWifiBusiness")
    }

    /**
     * Runs the blocking connection check on an IO thread and emits true on success. On failure it
     * emits GaiaError.lastError, so the error shown is whatever was last recorded there.
     */
    fun loginDevice(): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean>
        { emitter ->
            val request =ApConfigWifiRequest(loginInfo)
            val sc =request.verifyConnection()
            if (sc.isSuccess()) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SentinelsException(GaiaError.lastError))
            }
        }).subscribeOn(Schedulers.io())
    }

    fun loginIsApiDevice(): Observable<SessionUserCheck> {
        // This local request hides the field, so each login uses a fresh instance.
        val isapiRequest = APConfigWifiISAPIRequest()
        // concatMap keeps the two steps in order, because sessionLogin needs the challenge and
        // iterations from the capability response. The check result is saved before it reaches the
        // main thread.
        return isapiRequest.getSessionLoginCap(this.loginInfo)
                .concatMap(Function<SessionLoginCap, ObservableSource<SessionUserCheck>> { sessionLoginCap ->
                    LogUtil.error("ApConfigWifiBusiness", "get session id success: " + sessionLoginCap.getChallenge() + ", " + sessionLoginCap.getIterations())
                    // The credentials come from the direct-connect device in loginInfo, not from
                    // method arguments.
                    val device = loginInfo.getDirectConnectDevice()
                    val username = device.username
                    val password = device.password
                    isapiRequest.sessionLogin(sessionLoginCap, username, password)
                })
                .map { sessionUserCheck: SessionUserCheck ->
                    saveSession(sessionUserCheck)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // ISAPI模式的设备通过会话配置wifi，其他AP设备走旧的请求方式
    fun configWifi(wifi: APWifi, password: String): Observable<Boolean> {
        // The mode is read again on every call, so a change to the config param applies from the
        // next call on.
        return if (isIsapiMode) {
            configIsApiWifi(wifi, password)
        } else configWifiLegacy(wifi,password)
    }

    /**
     * True only when a config param exists and its mode is ISAPI; a null param selects the legacy
     * path.
     */
    private val isIsapiMode
            get() = NetworkConfigManager.getInstance().configParam?.apMode == NetworkConfigParam.APMode.AP_MODE_ISAPI

    private fun configWifiLegacy(apWifi: APWifi, wifiPsw: String): Observable<Boolean> {
        // No scheduler is set here, so the blocking request runs on whichever thread subscribes.
        return Observable.create<Boolean> { emitter ->
            val request = ApConfigWifiRequest(loginInfo)
            val sc =request.configWifi(apWifi,wifiPsw)
            if (sc.isSuccess()){
                emitter.onNext(true)
                emitter.onComplete()
            }
            else emitter.onError(SentinelsException(GaiaError.lastError))
        }
    }

    private fun configIsApiWifi(apWifi: APWifi, wifiPsw: String): Observable<Boolean> {
        // Needs a prior loginIsApiDevice. With no stored session it fails at once and never
        // contacts the device.
        val sessionUserCheck = SessionStore.getInstance().sessionUserCheck
        if (sessionUserCheck == null) {
            LogUtil.error("ApConfigWifiBusiness", "sessionUserCheck == null")
            NetworkConfigError.getInstance().getErrorPair(3)
            return Observable.error(SentinelsException(GaiaError.lastError))
        }
        val isapiRequest = APConfigWifiISAPIRequest()
        // The security capability is fetched first because its key iteration count feeds the
        // password encryption. A status code of 0 or 1 then maps to true.
        return isapiRequest.getSecurityCap()
                .concatMap { securityCap -> buildWifiRequest(securityCap,wifiPsw, apWifi, isapiRequest,sessionUserCheck) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { isSuccessStatus(it) }
    }

    private fun buildWifiRequest(securityCap:SecurityCap,wifiPsw:String,apWifi:APWifi,
                                 isapiRequest: APConfigWifiISAPIRequest, sessionUserCheck:SessionUserCheck):
                                 Observable<XmlResponseStatus>{
        val iteration = securityCap.getKeyIterateNum()
        // One timestamp token feeds both the AES encryption and the hex token sent with the
        // request, so both must come from this single call.
        val timestampToken = EncryptUtil.createTimestampToken()
        val token = EncryptUtil.toHex(timestampToken)

        // The encryption key uses the session id held in SessionStore, while the cookie below uses
        // the id from the check passed in.
        val sessionId = SessionStore.getInstance().sessionId
        val encryptedKey = EncryptUtil.encryptAes(sessionId, wifiPsw, timestampToken, iteration)
        val sharedKey = EncryptUtil.toHex(encryptedKey)
        val wireless = Wireless()
        wireless.isEnabled=true
        wireless.ssid=apWifi.ssid


        val wifiSecurity = WirelessSecurity()
        wifiSecurity.securityMode=apWifi.getSecurityMode()
        wifiSecurity.sharedKey=sharedKey
        // This is the length of the plaintext password, not of the hex key; for example,
        // "abcd1234" gives 8.
        wifiSecurity.wpaKeyLength=wifiPsw.length
        wireless.wirelessSecurity=wifiSecurity
        val sessionCookie = "WebSession=" + sessionUserCheck.sessionId
        return isapiRequest.setWireless(sessionCookie,1,token,wireless);
    }

    fun portalAuth(ssid:String, password: String):Observable<Boolean>{
        // Overwrites the shared base URL before the request is built. The system property, if set,
        // replaces the built-in default, and later requests through SCRequestConfig also use this
        // address.
        SCRequestConfig.getInstance().baseUrl=System.getProperty("device.ap.portal.url", "http://192.168.8.1:80/")
        val isapiRequest = APConfigWifiISAPIRequest()
        val portalAuth=PortalAuth()
        portalAuth.ssid=ssid
        portalAuth.password=password

        // The stream always maps to true once a response arrives; the status code is only logged.
        // Request errors still reach the subscriber.
        return isapiRequest.setPortalAuth(portalAuth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { logPortalAuth(it) }
    }
private fun logPortalAuth(responseStatus: ResponseStatus):Boolean{
    GaiaLog.debugWithStack("ApConfigWifiBusiness", "portalAuth", responseStatus.statusCode)
    return true
}
    fun wifiConfig(isapiUrl: String, ssId: String, password: String): Observable<Boolean> {
        // Like portalAuth, this changes the shared base URL for every later request.
        SCRequestConfig.getInstance().baseUrl=isapiUrl
        val isapiRequest = APConfigWifiISAPIRequest()

        return isapiRequest.getApSecurityInfo()
                .concatMap { apSecurityInfo -> buildWifiConfigRequest(apSecurityInfo,password,ssId, isapiRequest) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { isSuccessStatus(it) }
    }

    private fun buildWifiConfigRequest(apSecurityInfo:APSecurityInfo,wifiPsw:String, ssid:String,
     isapiRequest: APConfigWifiISAPIRequest): Observable<ResponseStatus>{
        // The salt, iterations and challenge come from the device and are also cached in
        // APSecurityStore.
        val securityInfo = apSecurityInfo.getSecurityInfo()
        APSecurityStore.getInstance().setSecurityInfo(securityInfo)

        val timestampToken = EncryptUtil.createTimestampToken()
        val token = EncryptUtil.toHex(timestampToken)
        val partUrl = "/PreNetwork/WifiConfig?format=json&iv=$token"

        // The key comes from the password in the shared config param, not from the Wi-Fi password.
        // It is an iterated SHA-256 hash using the device's salt and iteration count.
        val ap = NetworkConfigManager.getInstance().getConfigParam().password
        val targetKey = EncryptUtil.sha256Iterated(ap, securityInfo.salt, securityInfo.iterations)

        val ciphertext = EncryptUtil.encryptAesCbcBase64(targetKey, timestampToken, wifiPsw)
        // The pieces are joined with no separators. For example, ssid "home" gives the path with
        // iv=<token>, then "home", then the ciphertext. Together with the challenge prefix, this
        // order decides which bytes the HMAC covers.
        val url = partUrl + ssid + ciphertext

        val hmac = EncryptUtil.hmacSha256Base64(targetKey, securityInfo.challenge + url)

        val configParam = WifiConfigParam()
        configParam.authorization=hmac
        val wifiInfo = WifiInfo()
        wifiInfo.ssid=ssid
        wifiInfo.password=ciphertext
        configParam.wifiInfo=wifiInfo
        return isapiRequest.setWifiConfig(token, configParam)
    }

    fun getActivateState(deviceIp: String, port: Int): Observable<ActivateStatus> {
        // Uses the request built at construction. The IP and port are copied onto the result, so
        // callers know which address answered.
        return isapiRequest.getActiveState(deviceIp, port)
                .map {
                    activateStatus -> fillDeviceInfo(activateStatus, deviceIp, port)
                }
    }

    private fun fillDeviceInfo(activateStatus: ActivateStatus, deviceIp: String, port: Int): ActivateStatus {
        activateStatus.setDeviceIp(deviceIp)
        activateStatus.setHttpPort(port)
        return activateStatus
    }

    @Throws(Exception::class)
    fun getChallenge(deviceIp: String, port: Int, publicKeyBase64: String): Observable<Challenge> {
        return isapiRequest.getActivateChallenge(deviceIp, port, publicKeyBase64)
    }

    fun activate(deviceIp: String, port: Int, key: String, password: String): Observable<Unit> {
        return isapiRequest.activate2(deviceIp, port, password)
                .map {
                    xmlResponseStatus -> consumeStatus(xmlResponseStatus)
                    return@map Unit }
    }

    private fun saveSession(sessionUserCheck: SessionUserCheck): SessionUserCheck {
        SessionStore.getInstance().setSessionUserCheck(sessionUserCheck)
        return sessionUserCheck
    }

    private fun consumeStatus( responseStatus: XmlResponseStatus) {}

    private fun isSuccessStatus( responseStatus: XmlResponseStatus): Boolean {
        // Codes 0 and 1 both count as success; any other code gives false rather than an error.
        return  responseStatus.statusCode == 0 || responseStatus.statusCode == 1
    }

    /**
     * Same rule for JSON responses.
     */
    private fun isSuccessStatus( responseStatus: ResponseStatus): Boolean {
        return  responseStatus.statusCode == 0 || responseStatus.statusCode == 1
    }

}

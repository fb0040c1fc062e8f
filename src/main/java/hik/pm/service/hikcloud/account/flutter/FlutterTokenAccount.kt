package hik.pm.service.hikcloud.account.flutter

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.api.IsapiRequestInfo
import hik.pm.service.isapi.api.TokenProvider
import hik.pm.service.sentinelsinstaller.data.cloudlink.AccessToken

/**
 * The tokens of the account that the Flutter side signed in: its cloud token (setToken, sent as
 * the Bearer token of the installer and link clouds) and the two EZVIZ access tokens the link
 * cloud hands for it (applyTokens): the user's own EZVIZ account's (type 1, for devices with
 * isEzvizDevice == 1) and the project's (type 0). The EZVIZ SDK and the ISAPI relay use the
 * current one of the two. It is the token provider of the isapi and ezviz cloud clients
 * (CloudInitializer).
 */
class FlutterTokenAccount private constructor() : TokenProvider,
    hik.pm.service.ezviz.sdkextensions.http.TokenProvider {
    @Volatile
    private var token = ""

    @Volatile
    private var ezvizToken = ""

    @Volatile
    private var projectToken = ""

    @Volatile
    private var currentToken = ""

    /** Keeps the Flutter side's cloud token and fetches the two access tokens for it. */
    fun setToken(token: String) {
        this.token = token
        HikCloudAccount.requestAccessToken(REQUEST_PROJECT)
    }

    fun hasToken(): Boolean = token.isNotEmpty()

    /** The user's own EZVIZ account's access token. */
    val alternateToken: String
        get() = ezvizToken

    /**
     * Keeps both access tokens and switches to the one the request asked for (REQUEST_EZVIZ or
     * REQUEST_PROJECT).
     */
    fun applyTokens(tokens: List<AccessToken>?, requestCode: Int) {
        tokens?.forEach {
            if (it.type == TYPE_EZVIZ) ezvizToken = it.accessToken else projectToken = it.accessToken
        }
        if (requestCode == REQUEST_EZVIZ) switchToEzvizToken() else switchToProjectToken()
    }

    /** Fetches the access tokens again, then uses the EZVIZ account's or the project's. */
    fun refreshAccessToken(isEzvizDevice: Boolean) {
        HikCloudAccount.requestAccessToken(if (isEzvizDevice) REQUEST_EZVIZ else REQUEST_PROJECT)
    }

    fun switchToEzvizToken() = use(ezvizToken)

    fun switchToProjectToken() = use(projectToken)

    fun isCurrentDifferentFromEzviz(): Boolean = currentToken != ezvizToken

    fun isCurrentDifferentFromProject(): Boolean = currentToken != projectToken

    private fun use(accessToken: String) {
        currentToken = accessToken
        EZSDK.getInstance().setAccessToken2(accessToken)
    }

    override fun getToken(): String = token

    override fun getRefreshToken(): String? = null

    override fun getAccountId(): String? = null

    override fun buildRequestInfo(token: String): IsapiRequestInfo = IsapiRequestInfo(currentToken)

    companion object {
        const val TYPE_PROJECT = 0
        const val TYPE_EZVIZ = 1
        const val REQUEST_PROJECT = 0
        const val REQUEST_EZVIZ = 1

        val instance: FlutterTokenAccount by lazy { FlutterTokenAccount() }

        fun getLazyInstance(): FlutterTokenAccount = instance
    }
}

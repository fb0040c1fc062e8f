/*
 * Keeps process-wide login state for the installer and EZVIZ_ACCOUNT_TYPE accounts and routes each
 * call to the matching backend by the current account type. init must run once before login, which
 * otherwise throws after already storing the type. The account type and the EZVIZ_ACCOUNT_TYPE
 * token are cached in volatile fields and filled lazily from key-store-encrypted shared
 * preferences, while installer state lives in InstallerAccount. Token, logout, id and agreement
 * calls branch on getAccountType, so they act on whichever type was last set or persisted.
 */
package hik.pm.service.hikcloud.account

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.ezviz.account.task.login.LogoutTask
import hik.pm.service.hikcloud.account.AccountType.EZVIZ_ACCOUNT_TYPE
import hik.pm.service.hikcloud.account.AccountType.INSTALLER_ACCOUNT_TYPE
import hik.pm.service.hikcloud.account.AccountType.UNKNOWN_ACCOUNT_TYPE
import hik.pm.service.hikcloud.account.flutter.FlutterTokenAccount
import hik.pm.service.sentinelsinstaller.data.param.UserAgreementParam
import hik.pm.service.sentinelsinstaller.data.user.Agreement
import hik.pm.service.sentinelsinstaller.request.cloudlink.device.DeviceRequest
import hik.pm.service.sentinelsinstaller.request.userInfo.UserInfoRequest
import hik.pm.service.sinstaller.account.InstallerAccount
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2
import io.reactivex.Observable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The object holds the Application context in a static field, hence the suppression.
 */
@SuppressLint("StaticFieldLeak")
object HikCloudAccount {

    private var initialized = false
    private var appContext: Context? = null

    /**
     * Setting this also replaces InstallerAccount.loginCallback with one that forwards to the
     * value captured at set time as INSTALLER_ACCOUNT_TYPE; setting null leaves a callback that
     * does nothing.
     */
    var loginListener: OnLoginListener? = null
        set(value) {
            field = value
            InstallerAccount.loginCallback = {
                value?.onLogined(INSTALLER_ACCOUNT_TYPE)
            }
        }

    /**
     * UNKNOWN_ACCOUNT_TYPE here means not loaded, so getAccountType rereads storage.
     */
    @Volatile
    private var accountType: AccountType = UNKNOWN_ACCOUNT_TYPE

    /**
     * In-memory copy of the stored token; empty means reload from preferences on the next read.
     */
    @Volatile
    private var ezvizUserToken: String = ""


    @JvmStatic
    @JvmOverloads
    fun init(application: Application, installerBaseUrl: String = "") {
        // Later calls are ignored, so a different base URL passed afterwards has no effect.
        if (initialized) return
        appContext = application
        InstallerAccount.init(application, installerBaseUrl)
        initialized = true
    }

    private fun checkInitialized() {
        if (!initialized) throw AccountNotInitializedException("此方法必须在调用init方法后使用")
    }

    @JvmStatic
    @Synchronized
    fun setAccountType(accountType: AccountType) {
        // Memory and storage are written under the object lock, the same lock getAccountType takes
        // when loading.
        this.accountType = accountType
        val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
        sharedPreferenceUtil.putValue(KEY_USER_TYPE, accountType.typeKey)
    }

    @JvmStatic
    fun getAccountType(): AccountType {
        // Only an UNKNOWN cache triggers a read: a stored "account_type_installer" is cached and
        // later calls skip storage, while a missing key yields UNKNOWN and rereads on every call.
        if (accountType == UNKNOWN_ACCOUNT_TYPE) {
            synchronized(this) {
                val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                val atype = sharedPreferenceUtil.getValue(KEY_USER_TYPE, UNKNOWN_ACCOUNT_TYPE.typeKey)
                val type = AccountType.fromKey(atype)
                accountType = type
            }
        }
        return accountType
    }

    @JvmOverloads
    fun login(ctx: Context, userType: AccountType, requestCode: Int = 0) {
        // The type is persisted before the init check, so an uninitialised call still stores it
        // and then throws.
        setAccountType(userType)
        checkInitialized()

        // Only the installer type launches a login screen here; other types do nothing further.
        if (userType == INSTALLER_ACCOUNT_TYPE) {
            InstallerAccount.launchLogin(ctx)
        } else if (userType == EZVIZ_ACCOUNT_TYPE) {
        }
    }

    private fun isInstaller() = getAccountType() == INSTALLER_ACCOUNT_TYPE

    /**
     * Returns at once; the fetch runs in GlobalScope only when FlutterTokenAccount already holds a
     * token, and its result goes to applyTokens with requestCode. Failures and exceptions are only
     * logged.
     */
    fun requestAccessToken(requestCode: Int) {
        GaiaLog.warn("HikCloudAccount", "accessToken get start")
        val deviceRequest = DeviceRequest()
        if (FlutterTokenAccount.instance.hasToken()) {
            GlobalScope.launch {
                try {
                    val accessTokensResult = deviceRequest.getAccessToken()
                    if (accessTokensResult.value !is ErrorPair) {
                        FlutterTokenAccount.instance
                            .applyTokens(accessTokensResult.data, requestCode)
                        GaiaLog.warn("HikCloudAccount", "accessToken get success ${accessTokensResult.data?.size}")
                    } else {
                        GaiaLog.warn("HikCloudAccount", "accessToken get fail")
                    }
                } catch (e: Exception) {
                    GaiaLog.warnWithThrowable("HikCloudAccount", "modifyName  fail", e)
                }
            }
        }
    }

    @JvmStatic
    fun isLoggedIn(accountType: AccountType): Boolean {
        return when (accountType) {
            INSTALLER_ACCOUNT_TYPE -> {
                // the token state is queried, but only the installer login decides the result
                FlutterTokenAccount.instance.hasToken()
                InstallerAccount.isLogin()
            }
            // True when a token is cached or stored.
            EZVIZ_ACCOUNT_TYPE -> {
                getEzvizUserToken().isNotEmpty()
            }
            else -> {
                LogoutTask().logout()
                false
            }
        }
    }

    fun logout() {
        // Nothing is cleared under UNKNOWN_ACCOUNT_TYPE, and the account type itself stays set
        // after logout.
        val accountType = getAccountType()
        if (accountType == INSTALLER_ACCOUNT_TYPE)
            InstallerAccount.logout()
        else if (accountType == EZVIZ_ACCOUNT_TYPE) {
            // Clears home state, the cached token and the stored token; the stored user id
            // remains, and isLoggedIn for this type turns false.
            HikCloudStore.clearUserHomeState()
            ezvizUserToken = ""
            synchronized(this) {
                val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                sharedPreferenceUtil.remove(KEY_EZVIZ_ACCOUNT_TOKEN)
            }
        }
    }

    val accountToken: String
        @JvmStatic
        get() {
            // Routes to the token source of the current type; UNKNOWN gives an empty string.
            return when (getAccountType()) {
                INSTALLER_ACCOUNT_TYPE -> InstallerAccount.getToken()
                EZVIZ_ACCOUNT_TYPE -> getEzvizUserToken()
                else -> ""
            }
        }

    @JvmStatic
    fun getEzvizUserToken(): String {
        // An empty cache rereads storage, so an empty stored token costs a read on every call.
        if (ezvizUserToken.isEmpty()) {
            synchronized(this) {
                val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE)
                ezvizUserToken = sharedPreferenceUtil.getValue(KEY_EZVIZ_ACCOUNT_TOKEN, "")
            }
        }
        return ezvizUserToken
    }

    @get:JvmStatic
    @get:Synchronized
    val ezvizUserId: String
        get() {
            // Read from storage on each access, with no cache.
            val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(
                EncryptionType.KEY_STORE
            )
            return sharedPreferenceUtil.getValue(KEY_EZVIZ_ACCOUNT_ID, "")
        }

    val ezvizAccessToken: String
        @JvmStatic
        @Synchronized
        get() = if (getAccountType() == EZVIZ_ACCOUNT_TYPE) {
            FlutterTokenAccount.instance.alternateToken
        } else ""


    val installerUserId: String
        @JvmStatic
        get() = when (getAccountType()) {
            INSTALLER_ACCOUNT_TYPE -> InstallerAccount.getPhone()
            else -> ""
        }

    val installerAccountName: String
        @JvmStatic
        get() = when (getAccountType()) {
            INSTALLER_ACCOUNT_TYPE -> {
                InstallerAccount.getStatus()
            }

            else -> {
                ""
            }
        }

    val installerStatus: Int
        @JvmStatic
        get() = when (getAccountType()) {
            INSTALLER_ACCOUNT_TYPE -> {
                InstallerAccount.getStatusNum()
            }
            else -> 0
        }

    fun setInstallerState(state: String) {
        InstallerAccount.saveStatus(state)
    }

    /**
     * The target depends on the current type, so setAccountType must run first; under
     * UNKNOWN_ACCOUNT_TYPE nothing is stored.
     */
    fun setToken(token: String, userId: String = "") {
        val accountType = getAccountType()
        if (accountType == INSTALLER_ACCOUNT_TYPE) {
            InstallerAccount.saveToken(token)
        } else if (accountType == EZVIZ_ACCOUNT_TYPE) {
            ezvizUserToken = token
            val sharedPreferenceUtil = SharedPreferenceUtil2.getInstance(
                EncryptionType.KEY_STORE
            )
            sharedPreferenceUtil.putValue(KEY_EZVIZ_ACCOUNT_TOKEN, token)
            // An empty userId keeps the previously stored id.
            if (userId.isNotEmpty()) {
                synchronized(this) {
                    val sharedPreferenceUtil2 = SharedPreferenceUtil2.getInstance(
                        EncryptionType.KEY_STORE
                    )
                    sharedPreferenceUtil2.putValue(KEY_EZVIZ_ACCOUNT_ID, userId)
                }
            }
        }
    }


    /**
     * Every non-installer type, UNKNOWN included, gets the end-user agreements.
     */
    val userAgreements: Observable<List<Agreement>>
        @JvmStatic
        get() = if (isInstaller()) UserInfoRequest.getInstallerAgreements()
        else UserInfoRequest.getEndUserAgreements()

    @JvmStatic
    fun submitAgreements(list: List<Agreement>?): Observable<Unit> {

        // A null list yields no ids; ids are joined with commas, so ids a and b become "a,b".
        val idList = ArrayList<String>()
        if (list != null) {
            for (item in list) {
                idList.add(item.id)
            }
        }
        val param = UserAgreementParam(idList.toParamString())
        // Posted to the installer or end-user endpoint by the same type test as userAgreements.
        return if (isInstaller()) {
            UserInfoRequest.postInstallerAgreement(param)
        } else {
            UserInfoRequest.postUserAgreement(param)
        }
    }
}

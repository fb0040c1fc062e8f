/*
 * Keeps the installer's login state. Token, phone and status values are stored in key-store
 * encrypted preferences under fixed "installer_" keys, and the token is also held in memory.
 * saveToken writes both copies, getToken reads storage only when the memory copy is empty, and
 * clearAccount empties both, so isLogin follows whichever was set last.
 */
package hik.pm.service.sinstaller.account

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import hik.pm.service.sinstaller.account.ui.CodeLoginActivity
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2

@SuppressLint("StaticFieldLeak")
object InstallerAccount {
    private lateinit var application: Application
    private var cachedToken: String = ""
    private var url: String = ""

    var loginCallback: (() -> Unit)? = null

    fun init(app: Application, url: String) {
        this.application = app
        this.url = url
    }


    fun launchLogin(context: Context) {
        context.startActivity(Intent(context, CodeLoginActivity::class.java))
    }

    fun logout() {
        clearAccount()
    }

    /**
     * Logged in means a non-empty token, so an empty stored token counts as logged out.
     */
    fun isLogin(): Boolean {
        return getToken().isNotEmpty()
    }

    /**
     * An empty string marks a cache miss, so every call made while logged out reads storage again.
     */
    fun getToken(): String {
        // 内存中无缓存时从本地存储读取
        if (cachedToken.isEmpty()) {
            cachedToken = SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).get("installer_token", "")
        }
        return cachedToken
    }

    fun getPhone(): String {
        return SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).get("installer_phone", "")
    }

    fun saveStatus(status: String) {
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).put("installer_status", status)
    }

    fun getStatus(): String {
        return SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).get("installer_status", "")
    }

    fun saveStatusNum(statusNum: Int) {
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).put("installer_status_num", statusNum)
    }

    fun getStatusNum(): Int {
        // Returns 1 when no status number has been saved.
        return SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).get("installer_status_num", 1)
    }

    fun saveToken(token: String, phone: String = "") {
        cachedToken = token
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).put("installer_token", token)
        // Passing an empty phone keeps the previously stored phone.
        if (phone.isNotEmpty()) {
            SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).put("installer_phone", phone)
        }
    }

    fun clearAccount() {
        cachedToken = ""
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).remove("installer_token")
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).remove("installer_status")
        SharedPreferenceUtil2.getInstance(EncryptionType.KEY_STORE).remove("installer_phone")
    }
}

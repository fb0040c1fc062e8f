/*
 * Handles a successful login status: it calls success, saves the user status and the
 * uncertified-company creation limit, then fires the login callback and closes all tracked
 * activities.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

import hik.pm.service.sentinelsinstaller.data.user.LoginStatus
import hik.pm.service.sinstaller.account.InstallerAccount
import hik.pm.service.sinstaller.account.base.ActivityControl

import io.reactivex.functions.Consumer

internal class LoginStatusConsumer(private val success: () -> Unit) : Consumer<LoginStatus> {
    override fun accept(loginStatus: LoginStatus) {
        onLoginStatus(loginStatus)
    }

    private fun onLoginStatus(loginStatus: LoginStatus) {
        // Success runs first, before any state is saved.
        success()
        InstallerAccount.saveStatus(loginStatus.userStatus)
        InstallerAccount.saveStatusNum(loginStatus.unCertifiedCompanyCreateMaxNum)
        InstallerAccount.loginCallback?.invoke()
        ActivityControl.finishAll()
    }
}

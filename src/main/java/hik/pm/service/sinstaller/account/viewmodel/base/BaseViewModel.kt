/*
 * Base ViewModel that runs account requests as RxJava subscriptions, all added to one
 * CompositeDisposable that is disposed in onCleared. The mine-info request fires the login
 * callback and closes every tracked activity whether it succeeds or fails.
 */
package hik.pm.service.sinstaller.account.viewmodel.base

import androidx.lifecycle.ViewModel

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest
import hik.pm.service.sentinelsinstaller.request.userInfo.UserInfoRequest
import hik.pm.service.sinstaller.account.InstallerAccount
import hik.pm.service.sinstaller.account.base.ActivityControl

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun getMineInfo(success: () -> Unit,
                    error: (code: Int, errorMessage: String?) -> Unit) {
        // The success callback runs before the status is saved, and before the login callback and
        // finishAll.
        val projectMineInfo = MineProjectRequest.getProjectMineInfo().subscribe({
            success()
            val status = it.status
            // A null status is stored as an empty string.
            InstallerAccount.saveStatus(status ?: "")
            InstallerAccount.loginCallback?.invoke()
            ActivityControl.finishAll()
        }, {
            // Only a RequestException reaches the error callback with its code and message; any
            // other throwable skips it but still runs the login callback and finishAll.
            if (it is RequestException) {
                error(it.code, it.errorMessage)
            }
            InstallerAccount.loginCallback?.invoke()
            ActivityControl.finishAll()
        })
        projectMineInfo.addTo(disposables)
    }

    fun getAgreement(success: () -> Unit) {
        // The agreements go into the shared UserAgreementStore before success runs, so success can
        // read them. On failure the error is only logged and success is never called.
        val data = UserInfoRequest.getInstallerProjectAgreements().subscribe({
            UserAgreementStore.instance.userAgreements = it
            success()
        }, {
            GaiaLog.debugWithThrowable("getAgreement", "error", it)
        })
        data.addTo(disposables)
    }

    /**
     * Ties a subscription to this ViewModel's lifetime, so onCleared disposes it.
     */
    fun Disposable.addTo(c: CompositeDisposable) {
        c.add(this)
    }
}

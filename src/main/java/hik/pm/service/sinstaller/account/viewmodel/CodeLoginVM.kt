/*
 * Drives SMS-code login. requestCode asks MallRequest to send a code and posts the outcome to
 * codeLiveData. loginBySms exchanges mobile and code for a UserDean, stores its token and status
 * in InstallerAccount, runs the login callback, finishes all activities, reports the login method
 * and posts success to userLiveData. Both chains are observed on the main thread, which is why
 * setValue can be used. Both subscriptions are added to disposables from BaseViewModel.
 */
package hik.pm.service.sinstaller.account.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.user.CodeData
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mall.MallRequest
import hik.pm.service.sinstaller.account.InstallerAccount
import hik.pm.service.sinstaller.account.base.ActivityControl
import hik.pm.service.sinstaller.account.statistics.StatisticsValue
import hik.pm.service.sinstaller.account.viewmodel.base.BaseViewModel
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CodeLoginVM : BaseViewModel() {
    /**
     * The mutable events stay private, and views observe them only through the read-only LiveData
     * getters below.
     */
    private val codeEvent = SingleLiveEvent<Resource<CodeData>>()
    private val userEvent = SingleLiveEvent<Resource<UserDean>>()

    val codeLiveData: LiveData<Resource<CodeData>>
        get() = codeEvent
    val userLiveData: LiveData<Resource<UserDean>>
        get() = userEvent

    fun requestCode(mobile: String) {
        val d = MallRequest.sendSmsCode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<CodeData> { t -> codeEvent.setValue(Resource.success(t)) }, Consumer<Throwable> { throwable ->
                    if (throwable is RequestException) {
                        // Only RequestException failures reach codeLiveData. Any other throwable
                        // is dropped without an event, unlike loginBySms, and no loading state is
                        // posted for code requests.
                        codeEvent.setValue(Resource.error(throwable.code, throwable.errorMessage))
                    }
                })
        d.addTo(disposables)
    }

    fun loginBySms(mobile: String, code: String) {
        val d = MallRequest.loginByCode(mobile, code)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer<Disposable> { userEvent.setValue(Resource.loading()) })
                .subscribe(Consumer<UserDean> { t ->
                    InstallerAccount.saveToken(t.t!!, t.mobile!!)
                    // If any field read with !! is null, the throw happens inside the success
                    // consumer. RxJava then passes it to the error consumer below, which posts
                    // code -1. Fields saved before the null one stay saved.
                    InstallerAccount.saveStatus(t.userStatus!!)
                    InstallerAccount.saveStatusNum(t.unCertifiedCompanyCreateMaxNum!!)
                    InstallerAccount.loginCallback?.invoke()
                    // Account data is saved and the callback run before activities are finished.
                    // Success is posted only after that.
                    ActivityControl.finishAll()
                    // true marks an SMS-code login.
                    StatisticsValue.reportLoginMethod(true)
                    userEvent.setValue(Resource.success(t))
                }, Consumer<Throwable> { throwable ->
                    if (throwable is RequestException) {
                        userEvent.setValue(Resource.error(throwable.code, throwable.errorMessage))
                    } else {
                        // Any failure that is not a RequestException, including a null field in
                        // the response, is reported as code -1.
                        userEvent.setValue(Resource.error(-1, "服务器异常"))
                    }
                })
        d.addTo(disposables)
    }
}

/*
 * Runs two password flows through MallRequest and publishes each outcome as a Resource event:
 * loading when the request is subscribed, then success carrying the returned UserDean, or an
 * error. setPassword finishes a registration. On success it starts the agreement upload, stores
 * the token, status and company count in InstallerAccount, calls the login callback, closes
 * activities through ActivityControl and reports the end statistic, all before it emits success.
 * changePassword stores the token, then waits for getMineInfo before it emits success. Every
 * subscription is added to the inherited disposables.
 */
package hik.pm.service.sinstaller.account.viewmodel

import androidx.lifecycle.LiveData
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.sentinelsinstaller.data.param.UserAgreementParam
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mall.MallRequest
import hik.pm.service.sentinelsinstaller.request.userInfo.UserInfoRequest
import hik.pm.service.sinstaller.account.InstallerAccount
import hik.pm.service.sinstaller.account.base.ActivityControl
import hik.pm.service.sinstaller.account.statistics.StatisticsValue
import hik.pm.service.sinstaller.account.viewmodel.base.BaseViewModel
import hik.pm.service.sinstaller.account.viewmodel.base.Resource
import hik.pm.service.sinstaller.account.viewmodel.base.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers

class SetPasswordVM : BaseViewModel() {
    /**
     * This is the backing event for the registration flow. Observers read it only through the
     * setPassword LiveData property, so only this class can push values.
     */
    private val setPasswordResult = SingleLiveEvent<Resource<UserDean>>()
    private val changePasswordResult = SingleLiveEvent<Resource<UserDean>>()
    val changePassword: LiveData<Resource<UserDean>>
        get() = changePasswordResult

    val setPassword: LiveData<Resource<UserDean>>
        get() = setPasswordResult

    fun setPassword(uuid: String, pwd: String) {
        // The steps in the success branch run in order on the main thread, and success is emitted
        // only after the account state is saved and the activities are finished.
        val disposable = MallRequest.loginByRegister(uuid, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setPasswordResult.setValue(Resource.loading()) }
                .subscribe({ dean ->
                    checkUserAgreements()
                    InstallerAccount.saveToken(dean.t!!, dean.mobile!!)
                    InstallerAccount.saveStatus(dean.userStatus!!)
                    InstallerAccount.saveStatusNum(dean.unCertifiedCompanyCreateMaxNum!!)
                    InstallerAccount.loginCallback?.invoke()
                    ActivityControl.finishAll()
                    //统计-注册完成
                    StatisticsValue.reportEnd()
                    setPasswordResult.setValue(Resource.success(dean))
                }) { e ->
                    if(e is RequestException) {
                        // A RequestException supplies the server's code and message. Any other
                        // throwable becomes code -1 with a fixed message.
                        setPasswordResult.setValue(Resource.error(e.code, e.errorMessage))
                    } else {
                        setPasswordResult.setValue(Resource.error(-1, "服务器异常"))
                    }
                }
        // The subscription joins the inherited disposables, so it is held alongside the other
        // requests of this ViewModel.
        disposable.addTo(disposables)
    }

    /**
     * This is called from the setPassword success branch. loadAgreementInfo runs either right
     * away, when ids are cached, or from getAgreement's callback.
     */
    fun checkUserAgreements() {
        val userAgreements = UserAgreementStore.instance.userAgreements
        // Fetch the agreements first when none are cached yet
        if (userAgreements.isNullOrEmpty()) {
            getAgreement { loadAgreementInfo() }
        } else {
            loadAgreementInfo()
        }
    }

    /**
     * This posts the ids held in UserAgreementStore. Both result handlers are empty, so the
     * outcome never reaches setPassword's event.
     */
    private fun loadAgreementInfo() {
        val disposable = UserInfoRequest.postInstallerAgreement(UserAgreementParam(UserAgreementStore.instance.getIds()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }) {
            }
        disposable.addTo(disposables)
    }

    fun changePassword(uuid: String, pwd: String) {
        val disposable = MallRequest.loginByForgotPassword(uuid, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { changePasswordResult.setValue(Resource.loading()) }
                .subscribe({ dean ->
                    InstallerAccount.saveToken(dean.t!!, dean.mobile!!)
                    // The success and failure callbacks of getMineInfo both emit success with the
                    // same dean. The profile lookup delays the result but does not decide it.
                    getMineInfo({
                        changePasswordResult.setValue(Resource.success(dean))
                    }) { _, _ ->
                        changePasswordResult.setValue(Resource.success(dean))
                    }
                }) { e ->
                    if (e is RequestException) {
                        changePasswordResult.setValue(Resource.error(e.code, e.errorMessage))
                    } else {
                        // Non-request failures map to code -1 here too, matching the setPassword
                        // flow.
                        changePasswordResult.setValue(Resource.error(-1, "服务器异常"))
                    }
                }
        disposable.addTo(disposables)
    }
}

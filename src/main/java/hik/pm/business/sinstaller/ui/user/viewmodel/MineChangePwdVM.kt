/*
 * Runs a signed-in user's account actions (password change, re-login, server logout, account
 * logoff and local sign-out) and reports each network result to the UI through its own
 * single-event stream. Each request posts loading on subscribe, then either success or, for a
 * RequestException only, an error with its code and message. A password change chains into
 * loginOut and then pwdLogin with the new password. Every subscription is added to the disposables
 * field inherited from BaseViewModel.
 */
package hik.pm.business.sinstaller.ui.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import hik.pm.business.sinstaller.api.ISentinelsInstallerApi
import hik.pm.business.sinstaller.app.AppControl
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.isapi.api.clearCookies
import hik.pm.service.sentinelsinstaller.base.BaseViewModel
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sentinelsinstaller.data.user.UserDean
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.mall.MallRequest
import hik.pm.service.sentinelsinstaller.request.mineproject.MineProjectRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MineChangePwdVM : BaseViewModel() {

    /**
     * The four events are private and are exposed only as read-only LiveData through the getters
     * next to them.
     */
    private val changePwdEvent  = SingleLiveEvent<Resource<Any>>()
    fun getChangePwdResult() : LiveData<Resource<Any>> = changePwdEvent

    private val loginEvent  = SingleLiveEvent<Resource<UserDean>>()
    fun getLoginResult() : LiveData<Resource<UserDean>> = loginEvent

    private val logoutEvent  = SingleLiveEvent<Resource<Any>>()
    fun getLogoutResult() : LiveData<Resource<Any>> = logoutEvent

    private val logoffEvent  = SingleLiveEvent<Resource<Any>>()
    fun getLogoffResult() : LiveData<Resource<Any>> = logoffEvent

    /**
     * Signs out locally and sends no request. It clears cookies, notifies the registered logout
     * and close listeners (each skipped if null), clears UserAgreementStore and logs out of
     * HikCloudAccount.
     */
    fun logout(mContext: Context){
        clearCookies()
        Gaia.getApi(ISentinelsInstallerApi::class.java).onLogoutListener?.onLogout(mContext)
        UserAgreementStore.instance.clear()
        AppControl.closeListener?.close()
        HikCloudAccount.logout()
    }

    fun changePassword(mobile:String,oldPwd:String,newPwd:String){
        // Results arrive on the main thread because both handlers set the LiveData value directly.
        var disposable = MallRequest.updatePassword(mobile, oldPwd, newPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { changePwdEvent.value = Resource.loading() }
                .subscribe(Consumer {
                    // Success ends the old session and, once the logout request finishes, logs in
                    // again with newPwd. Success is posted without waiting for either.
                    loginOut { pwdLogin(mobile,newPwd) }
                    changePwdEvent.value = Resource.success("")
                }, Consumer { it ->
                    if (it is NullPointerException && "Null is not a valid element" == it.message){
                        changePwdEvent.value = Resource.success("")
                    }
                    if (it is RequestException){
                        changePwdEvent.value = Resource.error(it.code, it.errorMessage)
                    }
                })
        disposable.addTo(disposables)
    }

    /**
     * 请求-退出登录 API. then runs once the request has ended, whether it succeeded or failed.
     */
    fun loginOut(then: () -> Unit = {}){
        // Cookies are cleared only on success. On failure a RequestException posts an error and
        // other errors post nothing; then still runs in both cases.
        val disposable = MineProjectRequest.logout()
                .doOnSubscribe { logoutEvent.value = Resource.loading() }
                .subscribe({
                    clearCookies()
                    logoutEvent.value = Resource.success(it)
                    then()
                }, {
                    if (it is RequestException){
                        logoutEvent.value = Resource.error(it.code, it.errorMessage)
                    }
                    then()
                })
        disposable.addTo(disposables)
    }



    fun pwdLogin(mobile: String, pwd: String){
        val disposable = MallRequest.loginByPassword(mobile, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loginEvent.value = Resource.loading()
                }
                .subscribe({
                    loginEvent.value = Resource.success(it)
                    // The token is stored after observers get the success. A failed login posts
                    // its error.
                    HikCloudAccount.setToken(it.t.toString())
                }, {
                    // Errors other than RequestException post nothing, so loginEvent stays at
                    // loading and no token is stored.
                    if (it is RequestException){
                        loginEvent.value = Resource.error(it.code, it.errorMessage)
                    }
                })
        disposable.addTo(disposables)
    }

    //注销
    fun logoff(){
        // Unlike logout, this sends a server request. Only success clears cookies, and nothing
        // else is reset locally.
        val disposable = MineProjectRequest.logoff()
                .doOnSubscribe { logoffEvent.value = Resource.loading() }
                .subscribe({
                    clearCookies()
                    logoffEvent.value = Resource.success(it)
                }, {
                    if (it is RequestException){
                        logoffEvent.value = Resource.error(it.code, it.errorMessage)
                    }
                })
        disposable.addTo(disposables)
    }
}

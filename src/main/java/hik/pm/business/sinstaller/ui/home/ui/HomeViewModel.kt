/*
 * Loads home data and user agreements through Rx requests and publishes each result to LiveData
 * that the UI observes. Every subscription is added to the inherited disposables collection. Home
 * data goes to a SingleLiveEvent. Agreements are cached in UserAgreementStore before being
 * published. Agreement submission ignores both its result and its errors.
 */
package hik.pm.business.sinstaller.ui.home.ui

import androidx.lifecycle.LiveData
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.base.Resource
import hik.pm.service.sentinelsinstaller.base.SingleLiveEvent
import hik.pm.service.sentinelsinstaller.data.home.HomeData
import hik.pm.service.sentinelsinstaller.data.user.Agreement
import hik.pm.service.sentinelsinstaller.data.user.UserAgreementStore
import hik.pm.service.sentinelsinstaller.request.code
import hik.pm.service.sentinelsinstaller.request.errorMessage
import hik.pm.service.sentinelsinstaller.request.home.HomeInstallerRequest
import hik.pm.service.sinstaller.account.viewmodel.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

internal class HomeViewModel : BaseViewModel() {
    private val homeDataEvent = SingleLiveEvent<Resource<HomeData>>()
    /**
     * The gaia Resource is fully qualified because the imported Resource name already refers to
     * the sentinelsinstaller type used for home data.
     */
    private val agreementsEvent = SingleLiveEvent<hik.pm.frame.gaia.extensions.result.Resource<List<Agreement>>>()

    fun observeHomeData(): SingleLiveEvent<Resource<HomeData>> {
        return this.homeDataEvent
    }

    fun observeAgreements(): LiveData<hik.pm.frame.gaia.extensions.result.Resource<List<Agreement>>> {
        return agreementsEvent
    }

    fun loadHomeData() {
        disposables.add(
            HomeInstallerRequest()
                .getHomeData()
                .subscribe({ data ->
                    homeDataEvent.value = Resource.success(data)
                }, { error ->
                    if (error is RequestException) {
                        // Only RequestException failures are published, as its code and message;
                        // any other error leaves the event untouched, so observers receive
                        // nothing.
                        homeDataEvent.value = Resource.error(error.code, error.errorMessage)
                    }
                })
        )
    }

    /**
    用户协议文件加载
     */
    fun loadUserAgreements() {
        disposables.add(
            HikCloudAccount
                .userAgreements
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ agreements ->
                    UserAgreementStore.instance.userAgreements = agreements
                    // The store is filled before the event fires, so an observer reacting to
                    // success can read the same list from UserAgreementStore.
                    agreementsEvent.value = hik.pm.frame.gaia.extensions.result.Resource.success(agreements)
                }, { error ->
                    if (error is RequestException) {
                        // Failure carries the exception's error field, unlike home data, which
                        // splits it into code and message; other error types publish nothing.
                        agreementsEvent.value = hik.pm.frame.gaia.extensions.result.Resource.failed(error.error)
                    }
                })
        )
    }

    /**
    用户协议签署提交
     */
    fun grantUserAgreement(agreements: List<Agreement>) {
        // Both callbacks are empty, so submission success or failure never reaches the UI.
        disposables.add(
            HikCloudAccount
                .submitAgreements(agreements)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { })
        )
    }
}

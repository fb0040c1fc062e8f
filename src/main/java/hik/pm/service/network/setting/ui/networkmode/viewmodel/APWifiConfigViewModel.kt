/*
 * Drives Wi-Fi setup and login against a device access point and reports each outcome to the UI as
 * a one-shot Event<Boolean> on one of two LiveData fields. Each operation builds an
 * ApConfigWifiBusiness, subscribes to its request, and posts true on success or false on error.
 * Every subscription goes into one CompositeDisposable, which onCleared clears so that no pending
 * request posts after the ViewModel is gone. Login picks the HCNET or ISAPI path from the current
 * NetworkConfigParam AP mode. Configuration can use the stored login, a single ISAPI URL, or every
 * fixed IP at once.
 */
package hik.pm.service.network.setting.ui.networkmode.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.ap.ApConfigWifiBusiness
import hik.pm.service.cb.network.business.ap.FixedIp
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cb.network.error.NetworkConfigError
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.cd.network.entity.APWifi
import hik.pm.service.cd.network.entity.SessionUserCheck
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.service.cr.network.error.NetworkConfigHttpException
import hik.pm.service.network.setting.ui.Event
import hik.pm.service.network.setting.ui.networkmode.ApLoginViewModelStore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class APWifiConfigViewModel: ViewModel()
{
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Only the login paths write loginResult; only the configuration paths write configResult.
     */
    val loginResult: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val configResult: MutableLiveData<Event<Boolean>> = MutableLiveData()

    private fun postLoginResult(errorCode: Boolean)
    {
        // setValue delivers at once and must run on the main thread, so the callers that post from
        // streams switch to it with observeOn first.
        loginResult.setValue(Event(errorCode))
    }

    private fun postConfigResult(errorCode: Boolean)
    {
        configResult.setValue(Event(errorCode))
    }

    override fun onCleared()
    {
        disposables.clear()
        super.onCleared()
    }

    fun configWifi(wifi: APWifi, password: String)
    {
        // If the store holds no login, an empty APLoginInfo is used rather than skipping the
        // request.
        var loginInfo: APLoginInfo? = ApLoginViewModelStore.getInstance().getLoginInfo()
        if(loginInfo == null)
        {
            loginInfo = APLoginInfo()
        }
        disposables.add(ApConfigWifiBusiness(loginInfo).configWifi(wifi, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({postConfigResult(true)},{postConfigResult(false)}))
    }

    fun configWifiByIsapi(isapiUrl: String, ssId: String, password: String)
    {
        disposables.add(ApConfigWifiBusiness(APLoginInfo()).wifiConfig(isapiUrl, ssId, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({postConfigResult(true)},{postConfigResult(false);
                    NetworkConfigError.getInstance().getErrorPair(7)}))
    }

    fun configWifiOnFixedIps(ssId: String, password: String)
    {
        val apConfigWifiBusiness = ApConfigWifiBusiness(APLoginInfo())
        val postWifiUrls = FixedIp.fixedIps().map { "http://${it.ip}:${it.port}/" }
                .map{apConfigWifiBusiness.wifiConfig(it, ssId, password) }
        executeTask(postWifiUrls)
    }

    // Runs all requests and waits at most 60 seconds for them to finish
    private fun executeTask(tasks: List<Observable<Boolean>>)
    {

        // There is one count per request, and both success and error count down. For an empty list
        // the count is 0, so the wait returns at once and false is posted.
        val latch = CountDownLatch(tasks.size)
        var result = false
        tasks.forEach {
            disposables.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The last reported value wins. If one request emits true and a later one
                        // emits false, the posted result is false; errors leave it unchanged.
                        result = it
                        latch.countDown()
                    },{
                        latch.countDown()
                    }))
        }

        // Blocks an io thread until every request has reported or 60 seconds pass, then posts
        // whatever result holds. The await's return value is ignored, so a timeout still posts the
        // current result.
        disposables.add(Observable.fromCallable {
            // onCleared interrupts the wait; the disposed stream then delivers nothing
            try
            {
                latch.await(60, TimeUnit.SECONDS)
            }
            catch (e: InterruptedException)
            {
            }
            result
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({postConfigResult(it)},{postConfigResult(false)}))
    }

    fun loginDevice(loginInfo: APLoginInfo)
    {
        val networkConfigManager = NetworkConfigManager.getInstance()
        val networkConfigParam = networkConfigManager.getConfigParam()
        // If there is no config param, or the mode matches neither branch, nothing is posted and
        // loginResult keeps its old value.
        if((networkConfigParam != null)
                && (networkConfigParam.getApMode() === NetworkConfigParam.APMode.AP_MODE_HCNET))
        {
            loginHcnet(loginInfo)
        }
        else if((networkConfigParam != null)
                && (networkConfigParam.getApMode() === NetworkConfigParam.APMode.AP_MODE_ISAPI))
        {
            loginIsapi(loginInfo)
        }
    }

    private fun loginHcnet(loginInfo: APLoginInfo)
    {
        // On the HCNET path, completion posts true and any error posts false.
        disposables.add(ApConfigWifiBusiness(loginInfo).loginDevice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({postLoginResult(true)},{postLoginResult(false);
                    (it as SentinelsException).error
                }))
    }

    private fun loginIsapi(loginInfo: APLoginInfo)
    {
        disposables.add(ApConfigWifiBusiness(loginInfo).loginIsApiDevice().subscribe(Consumer<SessionUserCheck> { sessionUserCheck ->
            if(sessionUserCheck.getStatusValue() != 200)
            {
                postLoginResult(false)
                return@Consumer
            }
            GaiaLog.debug("loginDevice","login success")
            postLoginResult(true);
        },
        Consumer<Throwable> {
            GaiaLog.debug("loginDevice","login failed : ")
            it.printStackTrace()
            NetworkConfigError.getInstance().getErrorPair(4)
            if(it is NetworkConfigHttpException)
            {
                NetworkConfigError.getInstance().getErrorPair(5)
            }
            // Every error, whatever its type, ends by posting false.
            postLoginResult(false)
        }))
    }
}

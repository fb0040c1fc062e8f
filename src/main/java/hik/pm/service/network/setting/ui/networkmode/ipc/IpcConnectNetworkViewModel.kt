/*
 * Backs a screen that connects a device to Wi‑Fi through its access point. It reads the shared
 * config param from NetworkConfigManager to fill bindable SSID and label fields and to answer
 * SSID, password, AP mode and serial queries. It can also copy text to the clipboard and show a
 * success toast. portalAuth and configureWifi run ApConfigWifiBusiness requests and post their
 * outcome to one LiveData. configureWifi fans out one request per fixed address and hands them to
 * executeTask, which waits on a latch before reporting.
 */
package hik.pm.service.network.setting.ui.networkmode.ipc

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cb.network.business.ap.ApConfigWifiBusiness
import hik.pm.service.cb.network.business.ap.FixedIp
import hik.pm.service.cb.network.business.external.NetworkConfigManager
import hik.pm.service.cb.network.business.external.NetworkConfigParam
import hik.pm.service.cd.network.entity.APLoginInfo
import hik.pm.service.network.setting.R
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class IpcConnectNetworkViewModel : ViewModel() {

    companion object {
        private const val TAG = "IpcConnectNetworkViewModel"
    }

    /**
     * These bindable fields are set only by loadNetworkConfig and stay empty until it finds a
     * config param.
     */
    private val ssid = ObservableField<String>()
    private val ssidLabel = ObservableField<String>()
    private val passwordLabel = ObservableField<String>()

    fun getSsid(): ObservableField<String> {
        return ssid
    }

    fun getSsidLabel(): ObservableField<String> {
        return ssidLabel
    }

    fun getPasswordLabel(): ObservableField<String> {
        return passwordLabel
    }

    private val disposables = CompositeDisposable()

    /**
     * Shared outcome of the last portalAuth or configureWifi call; both write to it.
     */
    private val result = MutableLiveData<Boolean>()
    fun getResult(): LiveData<Boolean> {
        return result
    }

    /**
     * Does nothing when there is no config param, leaving the fields as they were; each label is
     * the resource text followed directly by the value, so the password appears in plain text.
     */
    fun loadNetworkConfig(context: Context) {
        NetworkConfigManager.getInstance().configParam?.let {
            ssid.set(it.ssid)
            ssidLabel.set(context.getString(R.string.service_nc_kSettingWifiNetwork).plus("").plus(it.ssid))
            passwordLabel.set(context.getString(R.string.service_nc_kWifiPassword).plus("").plus(it.password))
        }
    }

    /**
     * Returns an empty string when no config param is present; getApSsid behaves the same way.
     */
    fun getApPassword(): String {
        NetworkConfigManager.getInstance().configParam?.let {
            return it.password
        }
        return String()
    }

    fun getApSsid(): String {
        NetworkConfigManager.getInstance().configParam?.let {
            return it.ssid
        }
        return String()
    }

    /**
     * Replaces the primary clip with a plain-text clip labelled "text", then shows a success toast
     * that closes on its default timeout.
     */
    fun copyToClipboard(context: Context, text: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", text)
        cm.primaryClip = clipData
        val toast = SuccessSweetToast(context)
        toast.setTitleRes(R.string.service_nc_kCopySucceed)
        toast.enableDefaultTimeout()
        toast.show()
    }

    /**
     * Builds a fresh business object with a default APLoginInfo on each call; the emitted boolean
     * becomes the result, and any error is logged and reported as false.
     */
    fun portalAuth(ssid: String, password: String) {
        val business = ApConfigWifiBusiness(APLoginInfo())
        val disposable = business.portalAuth(ssid, password)
                .subscribe(Consumer {
                    result.setValue(it)
                }, Consumer {
                    GaiaLog.debugWithThrowable(TAG, "portalAuth", it)
                    result.setValue(false)
                })

        disposables.add(disposable)
    }

    fun configureWifi(ssid: String, password: String) {
        val task: MutableList<Observable<Boolean>> = mutableListOf()
        val business = ApConfigWifiBusiness(APLoginInfo())
        FixedIp.fixedIps().forEach {
            task.add(business.wifiConfig("http://" + it.ip + ":" + it.port + "/", ssid, password))
        }
        executeTask(task)
    }

    // Runs all requests, waits up to 60 seconds for them and reports the last received result
    private fun executeTask(list: List<Observable<Boolean>>) {
        // This local result shadows the LiveData field of the same name, which is why the final
        // write uses the this@ qualifier.
        var result = false
        // The latch counts one per request, and each request counts down once on either success or
        // error. With an empty list the count is zero, so the wait returns at once and false is
        // reported.
        val latch = CountDownLatch(list.size)

        list.forEach { it ->
            it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        // Successes arrive in any order on the main thread, so a later false
                        // overwrites an earlier true.
                        result = it
                        latch.countDown()
                    }, Consumer {
                        GaiaLog.debugWithThrowable(TAG, "executeTask", it)
                        latch.countDown()
                    })
        }

        val disposable = Observable.fromCallable {
            // Blocks an io thread; the boolean that await returns on timeout is ignored, so after
            // 60 seconds whatever value has arrived is reported.
            latch.await(60, TimeUnit.SECONDS)
            result
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    this@IpcConnectNetworkViewModel.result.setValue(it)
                }, Consumer {
                    GaiaLog.debugWithThrowable(TAG, "wifiConfig", it)
                    this@IpcConnectNetworkViewModel.result.setValue(false)
                })

        disposables.add(disposable)
    }

    /**
     * Reads the AP mode straight from the shared config param.
     */
    fun getApMode(): NetworkConfigParam.APMode {
        val apMode = NetworkConfigManager.getInstance().configParam.apMode
        return apMode
    }

    /**
     * Reads the device serial straight from the shared config param.
     */
    fun getDeviceSerial(): String {
        return NetworkConfigManager.getInstance().configParam.deviceSerial
    }

}

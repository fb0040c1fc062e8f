/*
 * Searches over SADP for one device by serial number within a time limit, and reports the result
 * through three abstract notify hooks that a subclass implements. startSearch sets a timeout and
 * then startSADP registers a listener with the repository singleton. Each added or updated device
 * passes through matchDevice, and the first match cancels the timeout and goes to onDeviceFound.
 * That method stores the device and, outside network-config mode, reports the activation state and
 * may stop SADP. The started and deviceFound flags are shared across these paths, and all Rx
 * subscriptions join one CompositeDisposable.
 */
package hik.pm.service.cb.network.business.sadp

import hik.pm.frame.gaia.extensions.error.ErrorPair
import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback
import hik.pm.service.cd.network.entity.SADPDevice
import hik.pm.service.corebusiness.base.error.SentinelsException
import hik.pm.tool.utils.LogUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class SADPSearchBusiness {
    @Volatile
    private var started = false
    /**
     * Reset by startSADP and stopSADP, so each scan can accept one new match.
     */
    private var deviceFound = false
    /**
     * Holds the timeout from the latest startSearch; disposing it stops the timeout from later
     * reporting a failed search.
     */
    private var timeoutDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    var device: SADPDevice? = null
        private set
    /**
     * Must be set before the search; while it is empty, matchDevice accepts no device.
     */
    var searchSerial = ""
    private var networkConfig = false
    /**
     * Written only when the matched device is not activated, otherwise the previous value stays.
     */
    var inactiveSerialNo = ""
        private set

    private val sadpListener = object : OnSADPDeviceListener {
        override fun onDeviceAdded(device: SADPDevice) {
            matchDevice(device)
        }

        override fun onDeviceUpdated(device: SADPDevice) {
            matchDevice(device)
        }

        override fun onDeviceRemoved(device: SADPDevice) {}

        override fun onDevicesCleared() {}
    }

    private fun matchDevice(device: SADPDevice?) {
        device?.let {
            // Only the first device whose serial number contains searchSerial is accepted
            if (searchSerial.isEmpty() || deviceFound) return
            val serialNo: String = it.serialNo
            // This is a substring test: searchSerial "1234" matches the serial "X12345".
            if (!serialNo.contains(searchSerial)) return
            GaiaLog.debug("dev==", " ${it.dhcpEnable}")
            deviceFound = true
            // Without this, the timeout would still report a failed search and stop SADP after the
            // device was found.
            timeoutDisposable?.dispose()
            onDeviceFound(it)
        }
    }

    /**
     * The timeout is armed before SADP starts, so it also covers start-up. After 45 seconds, both
     * the success and the error branch report a failed search and stop SADP.
     */
    fun startSearch() {
        // 1.超时处理
        val timeout = Observable.just("sadp")
            .delay(SADP_SEARCH_TIMEOUT, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifySearchState(false)
                GaiaLog.debug("SADPSearchBusiness", "SADP搜索超时，关闭SADP")
                stopSADP()
            }) {
                notifySearchState(false)
                GaiaLog.debug("SADPSearchBusiness", "SADP搜索超时，关闭SADP")
                stopSADP()
            }
        timeoutDisposable = timeout
        disposables.add(timeout)
        // 2.开启SDK探测
        startSADP()
    }

    fun enableDhcpWithCallback(
        password: String,
        enable: Boolean,
        callback: IMvpBaseDataSourceCallback<Boolean, ErrorPair>
    ) {
        // With an empty password only a log line is written, and the callback is never invoked.
        if (password.isNotEmpty()) {
            SADPDeviceRepository.getInstance()
                .modifyDeviceNetParam(device, password, enable, callback)
        } else {
            GaiaLog.debug("dev==SADPSearchBusiness", "开启DHCP 没有密码")
        }
    }

    fun enableDhcp(password: String, enable: Boolean) {
        val current = device
        // This parses as (current != null && dhcpEnable == 0) || !enable, so enabling is sent only
        // for a found device whose DHCP is off, while disabling is always sent. Results are only
        // logged.
        if (current != null && current.dhcpEnable == 0 || !enable) {
            if (password.isNotEmpty()) {
                GaiaLog.debug("dev==有密码", "开始开启DHCP")
                SADPDeviceRepository.getInstance()
                    .modifyDeviceNetParam(device, password, enable, object : IMvpBaseDataSourceCallback<Boolean, ErrorPair> {
                        override fun onSuccess(t: Boolean) {
                            GaiaLog.debug("dev==SADPSearchBusiness", "开启DHCP 成功")
                        }

                        override fun onFailure(error: ErrorPair) {
                            GaiaLog.debug("dev==SADPSearchBusiness", "开启DHCP 失败" + error.description)
                        }
                    })
            } else {
                GaiaLog.debug("dev==SADPSearchBusiness", "开启DHCP 没有密码")
            }
        }
    }

    open fun onDeviceFound(device: SADPDevice) {
        notifySearchState(true)
        this.device = device
        GaiaLog.debug("dev====", "sadp 搜索")
        // In network-config mode the activation and DHCP checks are skipped, and SADP keeps
        // running.
        if (networkConfig) {
            notifyNetworkConfigFound(true)
            GaiaLog.debug("SADPSearchBusiness", "网络配置找到目标设备")
            return
        }
        if (device.isActivated) {
            // An activated device with dhcpEnable 1 ends the scan. Any other value leaves SADP
            // running.
            if (device.dhcpEnable == 1) {
                // 关闭SADP
                notifyActivationState(true)
                LogUtil.debug("SADPSearchBusiness", "SADP设备已激活，关闭SADP")
                stopSADP()
            } else {
                notifyActivationState(true)
            }
        } else {
            // Stored before the hook runs, so the hook can read it.
            inactiveSerialNo = device.serialNo
            notifyActivationState(false)
        }
    }

    fun startSADP(networkConfig: Boolean = false) {
        // Clearing the flag lets the new scan match again, including the device found last time.
        deviceFound = false
        this.networkConfig = networkConfig
        val disposable = Observable.create<Boolean> { emitter ->
            // started is set before the SDK starts, so a device reported at once can still stop SADP.
            started = true
            if (SADPDeviceRepository.getInstance().startSadp(sadpListener)) {
                emitter.onNext(true)
                emitter.onComplete()
            } else {
                emitter.onError(SentinelsException(GaiaError.getCurrentError()))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // started was already set when the start began, and stopSADP checks it.
            }, {
                // After a failed start, started is cleared so that stopSADP returns early, and the
                // timeout is disposed so the failure is reported only once.
                started = false
                timeoutDisposable?.dispose()
                notifySearchState(false)
            })
        disposables.add(disposable)
    }

    fun stopSADP() {
        // Repeated calls, and calls after a failed start, return here without touching the SDK.
        if (!started) {
            LogUtil.debug("SADPSearchBusiness", "SADP已经关闭，不调用关闭任务")
            return
        }
        started = false
        deviceFound = false
        timeoutDisposable?.dispose()
        // The result of stopSadp is only logged, and the emitter never completes.
        val disposable = Observable.create<Boolean> { it.onNext(SADPDeviceRepository.getInstance().stopSadp()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtil.debug("SADPSearchBusiness", "SADP关闭成功")
            }) {
                LogUtil.debug("SADPSearchBusiness", "SADP关闭失败")
            }
        disposables.add(disposable)
    }

    /**
     * Cancels the running search: its timeout no longer fires.
     */
    fun cancelSearch() {
        timeoutDisposable?.dispose()
    }

    fun clearDisposables() {
        if (!disposables.isDisposed) {
            // clear, unlike dispose, disposes every held subscription and leaves the container
            // usable for later ones.
            disposables.clear()
        }
    }

    abstract fun notifySearchState(state: Boolean)

    abstract fun notifyNetworkConfigFound(state: Boolean)

    abstract fun notifyActivationState(state: Boolean)

    companion object {
        // Measured in seconds, as the delay in startSearch uses it.
        private const val SADP_SEARCH_TIMEOUT = 45L
    }
}
